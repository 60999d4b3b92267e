/*
 * Wraps one call on the activity's refreshRateLayout in a Runnable object. It keeps no state
 * beyond the activity reference set at construction.
 */
package cn.drasanix.yzy.business.veltevia;

public class VelteViaDetailEndRateRefresh implements Runnable {
    public final VelteViaDetailActivity activity;

    public VelteViaDetailEndRateRefresh(VelteViaDetailActivity velteViaDetailActivity) {
        this.activity = velteViaDetailActivity;
    }

    @Override
    public void run() {
        // Stops the refresh indicator of refreshRateLayout. As a Runnable, it
        // can be posted to run later.
        this.activity.refreshRateLayout.endRefreshing();
    }
}
