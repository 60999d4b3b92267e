/*
 * Gson type token that captures List<SelectMajorBean> at runtime, so a JSON array can be
 * deserialized into that generic list type.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.SelectMajorBean;

import java.util.List;

public class SimulatedVolunteeringActivity$25$1 extends TypeToken<List<SelectMajorBean>> {
    public final SimulatedVolunteeringActivity$25 outer;

    public SimulatedVolunteeringActivity$25$1(SimulatedVolunteeringActivity$25 outer) {
        this.outer = outer;
    }
}
