/*
 * Runnable that, when run, finishes the activity, which it reaches through the enclosing dialog
 * listener's outer field.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

public class SimulatedVolunteeringActivity$32$1 implements Runnable {
    public final SimulatedVolunteeringActivity$32 outer;

    public SimulatedVolunteeringActivity$32$1(SimulatedVolunteeringActivity$32 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.outer.finish();
    }
}
