// Stand-in for Google Play Billing (com.android.billingclient:billing and billing-ktx): no Play store exists here.
// Only the members the app calls. It connects, answers product details for the products asked (one offer per
// product, its price taken from the product id), answers every purchase flow as cancelled by the user and every
// purchase query with the purchases the store holds: none, unless a test's own call (addStandInPurchase) put one there.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BillingClient {
    public @interface BillingResponseCode {
        int SERVICE_TIMEOUT = -3;
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String SUBSCRIPTIONS = "subscriptions";
    }

    public @interface ConnectionState {
        int DISCONNECTED = 0;
        int CONNECTING = 1;
        int CONNECTED = 2;
        int CLOSED = 3;
    }

    /** The purchases the store holds, each with its product type: only a test's own call adds one. */
    private static final List<Object[]> held = new CopyOnWriteArrayList<>();

    /** A test's own call: the store holds purchase (of productType) from now on, so purchase queries report it. */
    public static void addStandInPurchase(String productType, Purchase purchase) {
        held.add(new Object[]{productType, purchase});
    }

    /** A test's own call: the store holds no purchase again. */
    public static void clearStandInPurchases() {
        held.clear();
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    private final PurchasesUpdatedListener purchasesListener;
    private volatile int state = ConnectionState.DISCONNECTED;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesListener = listener;
    }

    /** Answers come on the calling thread's looper, as the library's do, or on the main thread from a thread without one. */
    private static void answer(Runnable r) {
        Looper looper = Looper.myLooper();
        new Handler(looper != null ? looper : Looper.getMainLooper()).post(r);
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    public boolean isReady() {
        return state == ConnectionState.CONNECTED;
    }

    public int getConnectionState() {
        return state;
    }

    public void startConnection(BillingClientStateListener listener) {
        if (state == ConnectionState.CONNECTED) {
            answer(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
            return;
        }
        state = ConnectionState.CONNECTING;
        answer(() -> {
            state = ConnectionState.CONNECTED;
            listener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        state = ConnectionState.CLOSED;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        return FeatureType.SUBSCRIPTIONS.equals(feature) ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Feature not supported: " + feature);
    }

    /** One product per id asked, of the type asked: a subscription with one offer, or a one-time product. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!isReady()) {
            answer(() -> listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), new ArrayList<>()));
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            details.add(new ProductDetails(product.getProductId(), product.getProductType()));
        }
        answer(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /** The flow is launched, and the user leaves it without buying: the purchases listener hears USER_CANCELED. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!isReady()) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        answer(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "User canceled."), null));
        return result(BillingResponseCode.OK, "");
    }

    /** The purchases the store holds of the type asked. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!isReady()) {
            answer(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected."), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        for (Object[] h : held) {
            if (h[0].equals(params.getProductType())) {
                purchases.add((Purchase) h[1]);
            }
        }
        answer(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    /** OK for a purchase the store holds, ITEM_NOT_OWNED for any other token. */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        boolean owned = false;
        for (Object[] h : held) {
            owned |= params.getPurchaseToken().equals(((Purchase) h[1]).getPurchaseToken());
        }
        int code = !isReady() ? BillingResponseCode.SERVICE_DISCONNECTED : owned ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED;
        answer(() -> listener.onAcknowledgePurchaseResponse(result(code, "")));
    }
}
