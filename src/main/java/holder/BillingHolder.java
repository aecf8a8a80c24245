package holder;

import app.billing.BillingHelper;

import android.content.Context;

import app.subscribe.data.AbTestManager;

/** The one subscription holder of the app: the scene config source and the billing manager. */
public final class BillingHolder {
    private BillingHolder() {
    }

    /**
     * The state of the Play Billing connection for the start-up events: the client's connection
     * state (0 disconnected, 1 connecting, 2 connected, 3 closed), -1 while billing is not set up.
     */
    public static int getState(Context context) {
        BillingHelper manager = get(context).abTestConfig;
        return manager != null ? manager.client.billingImpl.getConnectionState() : -1;
    }

    public static synchronized AbTestManager get(Context context) {
        if (AbTestManager.instance == null) {
            AbTestManager.instance = new AbTestManager(context);
        }
        return AbTestManager.instance;
    }
}
