// Stand-in for Google Play Billing (com.android.billingclient:billing): no Play store exists here; see BillingClient.
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * A product as the stand-in store answers it: its price (US dollars, from 0.99 to 19.99) is taken from its id, so each
 * product has its own; a subscription has one base-plan offer (its token names the product) with one paid phase whose
 * period is the one the id names (week, year, else month); a one-time product has its one-time offer.
 */
public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final OneTimePurchaseOfferDetails oneTimeOffer;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        // The library takes prices from the store, but here the price comes from the id's hash: a
        // floorMod remainder of 0 gives 990000 micros ($0.99), and 19 gives 19990000 ($19.99).
        long micros = (1 + Math.floorMod(productId.hashCode(), 20)) * 1_000_000L - 10_000L;
        String price = String.format(Locale.US, "$%.2f", micros / 1_000_000.0);
        String id = productId.toLowerCase(Locale.US);
        // The library reads the billing period from the store's offer; here only the id decides
        // it.
        String period = id.contains("week") ? "P1W" : id.contains("year") ? "P1Y" : "P1M";
        if (BillingClient.ProductType.INAPP.equals(productType)) {
            oneTimeOffer = new OneTimePurchaseOfferDetails(micros, price);
            subscriptionOffers = null;
        } else {
            oneTimeOffer = null;
            subscriptionOffers = Collections.singletonList(new SubscriptionOfferDetails("offer:" + productId,
                    new PricingPhases(Collections.singletonList(new PricingPhase(micros, price, period)))));
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimeOffer;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOffers;
    }

    @Override
    public String toString() {
        return "ProductDetails{productId='" + productId + "', productType='" + productType + "', price='"
                + (oneTimeOffer != null ? oneTimeOffer.getFormattedPrice()
                : subscriptionOffers.get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice()) + "'}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final long priceAmountMicros;
        private final String formattedPrice;

        OneTimePurchaseOfferDetails(long priceAmountMicros, String formattedPrice) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        /**
         * This is fixed at USD, where the library gives the offer's own currency.
         */
        public String getPriceCurrencyCode() {
            return "USD";
        }
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;
        private final PricingPhases pricingPhases;

        SubscriptionOfferDetails(String offerToken, PricingPhases pricingPhases) {
            this.offerToken = offerToken;
            this.pricingPhases = pricingPhases;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private final List<PricingPhase> pricingPhaseList;

        PricingPhases(List<PricingPhase> pricingPhaseList) {
            this.pricingPhaseList = pricingPhaseList;
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private final long priceAmountMicros;
        private final String formattedPrice;
        private final String billingPeriod;

        PricingPhase(long priceAmountMicros, String formattedPrice, String billingPeriod) {
            this.priceAmountMicros = priceAmountMicros;
            this.formattedPrice = formattedPrice;
            this.billingPeriod = billingPeriod;
        }

        public long getPriceAmountMicros() {
            return priceAmountMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getBillingPeriod() {
            return billingPeriod;
        }

        public String getPriceCurrencyCode() {
            return "USD";
        }
    }
}
