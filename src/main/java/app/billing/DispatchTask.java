/*
 * Runs one of three deferred jobs, chosen by kind, and reads the three untyped slots differently
 * for each job. Kind 0 builds billing-flow parameters from a purchase request's product details
 * and launches the Play purchase screen. Kind 1 stores each subscription bean in the Room database
 * in its own transaction, then asks the verifier to check it. Any other kind hands an Intent to a
 * messaging service and completes a task. Callers must pass slot objects of the types each kind
 * casts to, or run throws ClassCastException.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase;
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase_Impl;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import app.helper.HelperUtils;
import app.data.ComponentHolder;
import app.data.SubscriptionBean;
import app.data.SubscriptionVerifier;
import androidx.room.EntityInsertionAdapter;

public final class DispatchTask implements Runnable {
    /**
     * Holds a PurchaseRequest for kind 0, an ArrayList of SubscriptionBean for kind 1, and a
     * messaging service otherwise.
     */
    public final Object first;
    /**
     * Holds the BillingClient for kind 0, the SubscriptionVerifier for kind 1, and the Intent
     * otherwise.
     */
    public final Object second;
    /**
     * Holds the Activity for kind 0, the Context passed to verification for kind 1, and the
     * TaskCompletionSource otherwise.
     */
    public final Object third;
    /**
     * Values 0 and 1 select the purchase and persistence jobs, and every other value falls to the
     * default branch.
     */
    public final int kind;

    public DispatchTask(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        first = obj;
        second = obj2;
        third = obj3;
    }

    @Override
    public final void run() {
        String productId;
        switch (kind) {
            case 0:
                com.android.billingclient.api.ProductDetails productInfo = ((PurchaseRequest) first).productInfo;
                List offers = productInfo.getSubscriptionOfferDetails();
                com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails productOffer;
                String offerToken;
                // Only the first subscription offer is used. A null list leaves the token null,
                // and so does an empty list, because getOrNull(offers, 0) returns null.
                if (offers != null && (productOffer = (com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails) CollectionsKt.getOrNull(offers, 0)) != null) {
                    offerToken = productOffer.getOfferToken();
                } else {
                    offerToken = null;
                }
                com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.Builder detailsBuilder = com.android.billingclient.api.BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productInfo);
                // A null token is skipped (one-time products have none), but an empty token is rejected.
                if (offerToken != null) {
                    if (TextUtils.isEmpty(offerToken)) {
                        throw new IllegalArgumentException("offerToken can not be empty");
                    }
                    detailsBuilder.setOfferToken(offerToken);
                }
                // Exactly one product goes into each flow, wrapped in a singleton list.
                com.android.billingclient.api.BillingFlowParams builder = com.android.billingclient.api.BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(Collections.singletonList(detailsBuilder.build())).build();
                BillingClient billingManager = (BillingClient) second;
                // Second must be the billing client and third the Activity that hosts the purchase
                // UI. The result is only logged here.
                com.android.billingclient.api.BillingResult purchaseResult2 = billingManager.billingImpl.launchBillingFlow((Activity) third, builder);
                HelperUtils.logError("Launching in-app purchase flow. responseCode:" + purchaseResult2.getResponseCode() + ", " + purchaseResult2.getDebugMessage() + " , " + billingManager.billingImpl.getConnectionState());
                return;
            case 1:
                // An empty list does nothing, so no insert and no verification happens.
                Iterator it = ((ArrayList) first).iterator();
                while (it.hasNext()) {
                    SubscriptionBean bean = (SubscriptionBean) it.next();
                    SubscriptionVerifier billingClientHelper = (SubscriptionVerifier) second;
                    SubscriptionBeanDatabase subscriptionBeanDatabase = billingClientHelper.database;
                    if (subscriptionBeanDatabase == null) {
                        subscriptionBeanDatabase = null;
                    }
                    ComponentHolder subscriptionDao = subscriptionBeanDatabase.subscriptionDao();
                    SubscriptionBeanDatabase_Impl subscriptionBeanDatabase_Impl = (SubscriptionBeanDatabase_Impl) subscriptionDao.first;
                    // Room throws here when called on the main thread unless the database allows
                    // main-thread queries, so kind 1 must run off the main thread.
                    subscriptionBeanDatabase_Impl.assertNotMainThread();
                    // Each bean gets its own transaction, so a failure on a later bean leaves the
                    // earlier beans stored.
                    subscriptionBeanDatabase_Impl.beginTransaction();
                    try {
                        EntityInsertionAdapter adapter = (EntityInsertionAdapter) subscriptionDao.second;
                        adapter.insert(bean);
                        subscriptionBeanDatabase_Impl.setTransactionSuccessful();
                    } finally {
                        // Ending in finally rolls the insert back whenever
                        // setTransactionSuccessful was not reached, for example when insert
                        // throws.
                        subscriptionBeanDatabase_Impl.endTransaction();
                    }
                    // Verification runs only after the bean's transaction ends, once per bean, in
                    // list order.
                    billingClientHelper.verifyPurchase((Context) third, bean);
                }
                return;
            default: {
                Intent intent = (Intent) second;
                TaskCompletionSource completion = (TaskCompletionSource) third;
                com.google.firebase.messaging.EnhancedIntentService service = (com.google.firebase.messaging.EnhancedIntentService) first;
                // This forces a NullPointerException right away if first is null.
                service.getClass();
                try {
                    service.handleIntent(intent);
                } finally {
                    // Completing in finally releases anything waiting on the task even if
                    // handleIntent throws, and that exception still propagates out of run.
                    completion.setResult(null);
                }
                return;
            }
        }
    }
}
