/*
 * Builds a serializable price summary from a Play Billing product: its id, a free flag, the price
 * text, the price in micros and, for a free first phase, a billing period. One-time offers supply
 * these directly. Otherwise the first subscription offer's pricing phases are read, and a free
 * first phase is skipped when choosing the price.
 */
package app.billing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import com.android.billingclient.api.ProductDetails.OneTimePurchaseOfferDetails;
import com.android.billingclient.api.ProductDetails.PricingPhase;
import com.android.billingclient.api.ProductDetails.PricingPhases;
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails;

import app.helper.HelperUtils;

public final class ProductDetails implements Serializable {
    /**
     * Transient, so after deserialization this is null and only the copied fields remain.
     */
    public final transient com.android.billingclient.api.ProductDetails productInfo;
    public final String productId;
    public final boolean free;
    public final String planId;
    public final long priceMicros;
    public final String formattedPrice;

    public ProductDetails(com.android.billingclient.api.ProductDetails productDetailsResult) {
        this.productInfo = productDetailsResult;
        this.productId = productDetailsResult.getProductId();
        productDetailsResult.toString();
        productDetailsResult.getOneTimePurchaseOfferDetails();
        HelperUtils.logInfo("product detail:" + productDetailsResult);
        OneTimePurchaseOfferDetails oneTimeOffer = productDetailsResult.getOneTimePurchaseOfferDetails();
        if (oneTimeOffer != null) {
            this.free = oneTimeOffer.getPriceAmountMicros() == 0;
            // Despite its name, planId holds the display price string here and in the subscription
            // branch.
            this.planId = oneTimeOffer.getFormattedPrice();
            this.priceMicros = oneTimeOffer.getPriceAmountMicros();
            // One-time offers have no billing period, so this stays empty.
            this.formattedPrice = "";
        } else {
            List offers = productDetailsResult.getSubscriptionOfferDetails();
            // Only the first subscription offer is read; any null along the chain leaves the later
            // values null.
            SubscriptionOfferDetails subscriptionOffer = offers != null ? (SubscriptionOfferDetails) offers.get(0) : null;
            PricingPhases pricingPhases = subscriptionOffer != null ? subscriptionOffer.getPricingPhases() : null;
            List arrayList = pricingPhases != null ? pricingPhases.getPricingPhaseList() : null;
            PricingPhase firstPhase = arrayList != null ? (PricingPhase) CollectionsKt.firstOrNull(arrayList) : null;
            // A zero-priced first phase, such as a free trial, marks the product free.
            boolean isFree = firstPhase != null && firstPhase.getPriceAmountMicros() == 0;
            this.free = isFree;
            // Holds the free phase's ISO 8601 period, e.g. "P1W", not a price.
            this.formattedPrice = (isFree && firstPhase != null && firstPhase.getBillingPeriod() != null) ? firstPhase.getBillingPeriod() : "";
            PricingPhase selectedPhase = null;
            // Phases [0, 4990000] give free=true, so index 1 is chosen and priceMicros is 4990000;
            // a single phase is used even when free.
            if (!(arrayList == null || arrayList.isEmpty())) {
                if (arrayList.size() == 1) {
                    selectedPhase = (PricingPhase) arrayList.get(0);
                } else {
                    selectedPhase = this.free ? (PricingPhase) arrayList.get(1) : (PricingPhase) arrayList.get(0);
                }
            }
            String fallback = "";
            this.planId = (selectedPhase != null && selectedPhase.getFormattedPrice() != null) ? selectedPhase.getFormattedPrice() : fallback;
            if (selectedPhase != null) {
                String billingPeriod = selectedPhase.getBillingPeriod();
            }
            if (selectedPhase != null) {
                String currencyCode = selectedPhase.getPriceCurrencyCode();
            }
            // Zero when no phase was found, matching a free product.
            this.priceMicros = selectedPhase != null ? selectedPhase.getPriceAmountMicros() : 0;
        }
        // Formats the price in whole units; the parsed value is not used.
        Float.parseFloat(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(this.priceMicros / 1000000.0d)}, 1)));
    }
}
