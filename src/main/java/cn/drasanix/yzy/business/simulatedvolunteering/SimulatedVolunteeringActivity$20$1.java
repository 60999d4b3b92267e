/*
 * Gson type token for List<NumInfoBean>, letting Gson keep the element type that erasure would
 * drop when parsing a JSON array.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.NumInfoBean;

import java.util.List;

public class SimulatedVolunteeringActivity$20$1 extends TypeToken<List<NumInfoBean>> {
    public final SimulatedVolunteeringActivity$20 outer;

    public SimulatedVolunteeringActivity$20$1(SimulatedVolunteeringActivity$20 outer) {
        this.outer = outer;
    }
}
