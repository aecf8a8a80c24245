/*
 * Wraps a BillingClient built from the context, string and purchase callback, and passes it the
 * shared static requestManager when it is built. Product detail queries are queued as tasks
 * through the client's executeServiceRequest. destroy ends the store connection only when it is
 * ready, then clears the callback.
 */
package app.billing;

import android.content.Context;

import java.util.List;

import app.helper.HelperUtils;

public final class BillingHelper extends BaseBillingClient {
    public static Object requestManager;
    public final BillingClient client;

    public BillingHelper(Context context, String str, PurchaseCallback purchaseCallback) {
        super(context, purchaseCallback);
        this.client = new BillingClient(context, str, purchaseCallback);
        // The field is copied when the helper is constructed, so requestManager must be set before
        // that; reassigning it later does not reach existing clients.
        this.client.clientStateManager = requestManager;
    }

    public final void destroy() {
        BillingClient billingClient = this.client;
        HelperUtils.logDebug("Destroying the manager.");
        com.android.billingclient.api.BillingClient storeClient = billingClient.billingImpl;
        if (storeClient.isReady()) {
            storeClient.endConnection();
        }
        // Cleared even when the connection was not ready.
        billingClient.callback = null;
    }

    public final void queryPurchases(String str, List list, ListCallback listCallback) {
        BillingClient billingClient = this.client;
        billingClient.executeServiceRequest(new QueryProductDetailsTask(listCallback, list, str, billingClient));
    }
}
