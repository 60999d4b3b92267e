/*
 * Gson type token for List<IndexListBean>, letting Gson keep the element type that erasure would
 * drop when parsing a JSON array.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

import com.google.gson.reflect.TypeToken;

import cn.drasanix.yzy.bean.IndexListBean;

import java.util.List;

public class SimulatedVolunteeringActivity$21$2 extends TypeToken<List<IndexListBean>> {
    public final SimulatedVolunteeringActivity$21 outer;

    public SimulatedVolunteeringActivity$21$2(SimulatedVolunteeringActivity$21 outer) {
        this.outer = outer;
    }
}
