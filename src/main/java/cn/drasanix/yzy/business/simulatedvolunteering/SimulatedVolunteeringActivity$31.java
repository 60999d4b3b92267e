/*
 * Runnable that ends the refreshing state of the activity's refresh layout, which it reaches
 * through the static getRefreshLayout accessor with the stored activity.
 */
package cn.drasanix.yzy.business.simulatedvolunteering;

public class SimulatedVolunteeringActivity$31 implements Runnable {
    public final SimulatedVolunteeringActivity outer;

    public SimulatedVolunteeringActivity$31(SimulatedVolunteeringActivity simulatedvolunteeringactivity) {
        this.outer = simulatedvolunteeringactivity;
    }

    @Override
    public void run() {
        SimulatedVolunteeringActivity.getRefreshLayout(outer).endRefreshing();
    }
}
