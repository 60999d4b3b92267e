package cn.drasanix.yzy.business.veltevia;

public class VelteViaDetailActivity$29 implements Runnable {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$29(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    @Override
    public void run() {
        // Stops the refresh indicator of the layout from getRefreshRateLayout. As a Runnable, it
        // can be posted to run later.
        VelteViaDetailActivity.getRefreshRateLayout(this.this$0).endRefreshing();
    }
}
