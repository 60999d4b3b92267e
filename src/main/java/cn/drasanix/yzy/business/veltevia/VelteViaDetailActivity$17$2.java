/*
 * Captures List<MajorBasicSchoolsBean> as a Gson TypeToken so the element type survives erasure;
 * it keeps its enclosing VelteViaDetailActivity$17 instance.
 */
package cn.drasanix.yzy.business.veltevia;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.MajorBasicSchoolsBean;

import java.util.List;

public class VelteViaDetailActivity$17$2 extends TypeToken<List<MajorBasicSchoolsBean>> {
    public final VelteViaDetailActivity$17 this$1;

    public VelteViaDetailActivity$17$2(VelteViaDetailActivity$17 outer) {
        super();
        this$1 = outer;
    }
}
