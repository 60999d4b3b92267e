/*
 * Captures List<MajorRateBean> as a Gson TypeToken so the element type survives erasure; it keeps
 * its enclosing VelteViaDetailActivity$23 instance.
 */
package cn.drasanix.yzy.business.veltevia;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.MajorRateBean;

import java.util.List;

public class VelteViaDetailActivity$23$2 extends TypeToken<List<MajorRateBean>> {
    public final VelteViaDetailActivity$23 this$1;

    public VelteViaDetailActivity$23$2(VelteViaDetailActivity$23 outer) {
        super();
        this$1 = outer;
    }
}
