package app.billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Waits for the Play Billing connection that client started: once it is set up, the task that
 * needed it runs; a failed set-up or a lost connection leaves the task undone (it is asked again
 * on the next request).
 */
public final class ConnectionListener implements BillingClientStateListener {
    public final Runnable task;
    public final BillingClient client;

    public ConnectionListener(Runnable task, BillingClient client) {
        this.task = task;
        this.client = client;
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        if (result.getResponseCode() == com.android.billingclient.api.BillingClient.BillingResponseCode.OK && task != null) {
            task.run();
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
    }
}
