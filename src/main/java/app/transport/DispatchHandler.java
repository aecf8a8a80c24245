package app.transport;

import app.helper.HelperUtils;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingResult;

/**
 * The billing client's purchase acknowledgement listener (kind 1); the other roles R8 merged into
 * this class are in DispatchHandlerLibraryKinds.java.
 */
public final class DispatchHandler implements AcknowledgePurchaseResponseListener {
    public final int kind;

    public DispatchHandler(int i) {
        this.kind = i;
    }

    /**
     * Static and independent of kind. It logs at error level even though it reports an
     * acknowledgement.
     */
    public static void logSubscription(BillingResult subscriptionResponse) {
        HelperUtils.logError("subscribe acknowledged: " + subscriptionResponse.getResponseCode() + ", " + subscriptionResponse.getDebugMessage());
    }

    @Override // kind 1: the billing client's acknowledgement of a purchase
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        logSubscription(result);
    }
}
