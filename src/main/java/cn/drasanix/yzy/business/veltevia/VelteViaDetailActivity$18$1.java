/*
 * A Gson TypeToken capturing List<BatchesBean> so that list can be built with its element type; it
 * keeps the enclosing VelteViaDetailActivity$18.
 */
package cn.drasanix.yzy.business.veltevia;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.BatchesBean;

import java.util.List;

public class VelteViaDetailActivity$18$1 extends TypeToken<List<BatchesBean>> {
    public final VelteViaDetailActivity$18 this$1;

    public VelteViaDetailActivity$18$1(VelteViaDetailActivity$18 outer) {
        super();
        this$1 = outer;
    }
}
