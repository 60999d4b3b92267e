/*
 * Wraps one call on the activity's refreshLayout in a Runnable object. It keeps no state except
 * the activity reference set at construction.
 */
package cn.drasanix.yzy.business.veltevia;

public class VelteViaDetailEndSchoolRefresh implements Runnable {
    public final VelteViaDetailActivity activity;

    public VelteViaDetailEndSchoolRefresh(VelteViaDetailActivity velteViaDetailActivity) {
        this.activity = velteViaDetailActivity;
    }

    @Override
    public void run() {
        // Stops the refresh indicator of refreshLayout. As a Runnable, it can
        // be posted to run later.
        this.activity.refreshLayout.endRefreshing();
    }
}
