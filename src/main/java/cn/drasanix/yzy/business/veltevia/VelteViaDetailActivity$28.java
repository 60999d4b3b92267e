package cn.drasanix.yzy.business.veltevia;

public class VelteViaDetailActivity$28 implements Runnable {
    public final VelteViaDetailActivity this$0;

    public VelteViaDetailActivity$28(VelteViaDetailActivity velteViaDetailActivity) {
        this.this$0 = velteViaDetailActivity;
    }

    @Override
    public void run() {
        // Stops the refresh indicator of refreshLayout. As a Runnable, it can
        // be posted to run later.
        this.this$0.refreshLayout.endRefreshing();
    }
}
