package core;

import android.content.Context;
import android.util.Log;

import app.billing.BillingHelper;
import app.providers.LazyFactory;
import app.subscribe.data.AbTestManager;

import holder.BillingHolder;

/**
 * Sets up the subscription side: the scene config source and the billing manager in the holder;
 * and its log, written only while loggingEnabled.
 */
public final class BillingCore {
    public static boolean loggingEnabled;

    private static final String TAG = "BillingCore";

    private BillingCore() {
    }

    /**
     * callback gives the scene config JSON; licenseKey is the store's public key the purchases'
     * signatures are checked with.
     */
    public static void initialize(Context context, String licenseKey, String salt, String secretKey, String source, LazyFactory callback) {
        AbTestManager manager = BillingHolder.get(context);
        manager.jsonProvider = callback;
        manager.abTestConfig = new BillingHelper(context.getApplicationContext(), licenseKey, null);
    }

    public static void logErrorWithTag(String tag, String message) {
        if (loggingEnabled) {
            Log.e(tag, message);
        }
    }

    public static void logDebugWithTag(String tag, String message) {
        if (loggingEnabled) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String message) {
        if (loggingEnabled) {
            Log.i(TAG, message);
        }
    }
}
