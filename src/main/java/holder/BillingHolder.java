package holder;

import android.content.Context;

import app.subscribe.data.AbTestManager;

/** The one subscription holder of the app: the scene config source and the billing manager. */
public final class BillingHolder {
    private BillingHolder() {
    }

    public static synchronized AbTestManager get(Context context) {
        if (AbTestManager.instance == null) {
            AbTestManager.instance = new AbTestManager(context);
        }
        return AbTestManager.instance;
    }
}
