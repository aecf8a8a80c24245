// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play store exists here; see BillingClient.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
