/*
 * Gson type token that captures List<BatchesBean> at runtime, so a JSON array can be deserialized
 * into that generic list type.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.BatchesBean;

import java.util.List;

public class SimulatedVolunteeringActivity$18$1 extends TypeToken<List<BatchesBean>> {
    public final SimulatedVolunteeringActivity$18 outer;

    public SimulatedVolunteeringActivity$18$1(SimulatedVolunteeringActivity$18 outer) {
        this.outer = outer;
    }
}
