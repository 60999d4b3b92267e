/*
 * Gson type token that captures List<NumInfoBean> at runtime, so a JSON array can be deserialized
 * into that generic list type.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.NumInfoBean;

import java.util.List;

public class SimulatedVolunteeringActivity$19$1 extends TypeToken<List<NumInfoBean>> {
    public final SimulatedVolunteeringActivity$19 outer;

    public SimulatedVolunteeringActivity$19$1(SimulatedVolunteeringActivity$19 outer) {
        this.outer = outer;
    }
}
