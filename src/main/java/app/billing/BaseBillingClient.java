package app.billing;

import android.content.Context;

/**
 * The base of the app's billing client: the context it was made with and the callback that gets
 * its purchase results (a PurchaseCallback, dropped when the client is destroyed).
 */
public abstract class BaseBillingClient {
    public final Object context;
    public Object callback;

    public BaseBillingClient(Context context, PurchaseCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
