package core;

import android.content.Context;
import android.util.Log;

import app.billing.BillingHelper;
import app.billing.PurchaseCallback;
import app.billing2.PurchaseResult;
import app.data.SubscriptionVerifier;
import app.providers.LazyFactory;
import app.subscribe.data.AbTestManager;
import app.subscribe.data.SubscribeHelper;

import events.SubscribeFinishEvent;
import holder.BillingHolder;

import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets up the subscription side: the scene config source and the billing manager in the holder;
 * and its log, written only while loggingEnabled.
 */
public final class BillingCore {
    public static boolean loggingEnabled;

    private static final String TAG = "BillingCore";

    /** The application context the verifier's requests are made with. */
    private static Context appContext;

    private BillingCore() {
    }

    /**
     * Every result the billing client hands on (the purchase flow's and the purchase query's) goes
     * to the server's purchase verification with the purchases that passed the signature check.
     * The purchase flow's outcome goes to the paywall that started it as a SubscribeFinishEvent:
     * the store's answer with the first of those purchases, if any. A purchase query's result
     * reaches no paywall (none waits for it).
     */
    private static final PurchaseCallback purchaseCallback = new PurchaseCallback() {
        @Override
        public void onResult(Pair result) {
            SubscriptionVerifier.lock.getValue().onPurchasesUpdated(appContext, result);
            SubscribeHelper helper = SubscribeHelper.getInstance();
            if (helper.subscribeListener == null) {
                return;
            }
            helper.subscribeListener = null;
            List purchases = (List) result.getSecond();
            Object purchase = purchases != null && !purchases.isEmpty() ? purchases.get(0) : null;
            EventBus.getDefault().post(new SubscribeFinishEvent(new PurchaseResult(new Pair(result.getFirst(), purchase)), false));
        }

        @Override
        public void onResponse(Pair result) {
        }

        @Override
        public void onRelease() {
        }
    };

    /**
     * callback gives the scene config JSON; licenseKey is the store's public key the purchases'
     * signatures are checked with.
     */
    public static void initialize(Context context, String licenseKey, String salt, String secretKey, String source, LazyFactory callback) {
        appContext = context.getApplicationContext();
        SubscriptionVerifier.lock.getValue().init(appContext, salt, secretKey);
        AbTestManager manager = BillingHolder.get(context);
        manager.jsonProvider = callback;
        manager.abTestConfig = new BillingHelper(context.getApplicationContext(), licenseKey, purchaseCallback);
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
