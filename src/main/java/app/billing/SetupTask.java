/*
 * Runs one of two steps for a billing client, chosen by kind. Kind 0 starts the subscription check
 * stamped with the current wall-clock time. Any other kind notifies the client's callback, logs,
 * and queues a kind-0 task through the client's service-request path, so the check follows setup.
 */
package app.billing;

import kotlinx.coroutines.BuildersKt;

import app.helper.HelperUtils;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class SetupTask implements Runnable {
    public final BillingClient manager;
    public final int kind;

    public SetupTask(BillingClient billingManager, int kind) {
        this.kind = kind;
        manager = billingManager;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                BillingClient owner = manager;
                long timeNowMillis = System.currentTimeMillis();
                CheckSubscriptionsKt.launchCheckSubscriptions(owner, timeNowMillis);
                return;
            default:
                BillingClient setupOwner = manager;
                // The callback may be null, and then only the notification is skipped while the
                // check is still queued.
                PurchaseCallback listener = (PurchaseCallback) setupOwner.callback;
                if (listener != null) {
                    listener.onRelease();
                }
                HelperUtils.logDebug("Setup successful. Querying inventory.");
                setupOwner.executeServiceRequest(new SetupTask(setupOwner, 0));
                return;
        }
    }
}
