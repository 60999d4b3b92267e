package cn.drasanix.yzy.business.veltevia;

public class VelteViaDetailActivity$29 implements Runnable {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$29(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    @Override
    public void run() {
        // Stops the refresh indicator of refreshRateLayout. As a Runnable, it
        // can be posted to run later.
        this.this$0.refreshRateLayout.endRefreshing();
    }
}
