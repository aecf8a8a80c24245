package app.billing;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import app.playbilling.OneTimeOffer;
import app.playbilling.PricingPhase;
import app.playbilling.PricingPhases;
import app.playbilling.ProductDetailsResult;
import app.playbilling.SubscriptionOffer;

import app.helper.HelperUtils;

/**
 * productInfo is transient, so it is not serialized and reads back as null after deserialization.
 */
public final class ProductDetails implements Serializable {
    public final transient ProductDetailsResult productInfo;
    public final String productId;
    public final boolean free;
    public final String planId;
    public final long priceMicros;
    public final String formattedPrice;

    public ProductDetails(ProductDetailsResult productDetailsResult) {
        this.productInfo = productDetailsResult;
        this.productId = productDetailsResult.productId;
        productDetailsResult.toString();
        productDetailsResult.getOneTimeOffer();
        HelperUtils.logInfo("product detail:" + productDetailsResult);
        OneTimeOffer oneTimeOffer = productDetailsResult.getOneTimeOffer();
        if (oneTimeOffer != null) {
            // On this path planId receives the offer's formatted price text, while formattedPrice
            // stays empty.
            this.free = oneTimeOffer.priceMicros == 0;
            this.planId = oneTimeOffer.formattedPrice;
            this.priceMicros = oneTimeOffer.priceMicros;
            this.formattedPrice = "";
        } else {
            List offers = productDetailsResult.subscriptionOffers;
            // Only the first subscription offer is considered, and any null along the chain leaves
            // the product not free.
            SubscriptionOffer subscriptionOffer = offers != null ? (SubscriptionOffer) offers.get(0) : null;
            PricingPhases pricingPhases = subscriptionOffer != null ? subscriptionOffer.pricingPhases : null;
            ArrayList arrayList = pricingPhases != null ? pricingPhases.phases : null;
            PricingPhase firstPhase = arrayList != null ? (PricingPhase) CollectionsKt.firstOrNull(arrayList) : null;
            boolean isFree = firstPhase != null && firstPhase.priceMicros == 0;
            this.free = isFree;
            // The billing period is stored only for a free first phase. Otherwise the field is
            // empty.
            this.formattedPrice = (isFree && firstPhase != null && firstPhase.billingPeriod != null) ? firstPhase.billingPeriod : "";
            PricingPhase selectedPhase = null;
            if (!(arrayList == null || arrayList.isEmpty())) {
                if (arrayList.size() == 1) {
                    selectedPhase = (PricingPhase) arrayList.get(0);
                } else {
                    // With two or more phases, a free first phase selects the second one. For
                    // example, a free trial followed by a paid phase yields the paid phase's
                    // price.
                    selectedPhase = this.free ? (PricingPhase) arrayList.get(1) : (PricingPhase) arrayList.get(0);
                }
            }
            String fallback = "";
            this.planId = (selectedPhase != null && selectedPhase.formattedPrice != null) ? selectedPhase.formattedPrice : fallback;
            if (selectedPhase != null) {
                String billingPeriod = selectedPhase.billingPeriod;
            }
            if (selectedPhase != null) {
                String currencyCode = selectedPhase.currencyCode;
            }
            // With no phase selected the price is 0. Micros are millionths of a unit, so 1990000
            // formats as 1.99.
            this.priceMicros = selectedPhase != null ? selectedPhase.priceMicros : 0;
        }
        // Formats the price in whole units; the parsed value is not used.
        Float.parseFloat(String.format(Locale.US, "%.2f", Arrays.copyOf(new Object[]{Double.valueOf(this.priceMicros / 1000000.0d)}, 1)));
    }
}
