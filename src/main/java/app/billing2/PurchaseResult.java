/*
 * Holds the outcome of one purchase attempt and turns it into a one-line summary string. getSku
 * and toString read the pair's second element again on each access. Every field falls back to null
 * when there is no purchase, so a failed result still prints every key.
 */
package app.billing2;

import app.billing.BillingResponseCode;
import app.billing.PurchaseWrapper;
import kotlin.Pair;

import java.io.Serializable;

import com.android.billingclient.api.AccountIdentifiers;

/**
 * Wraps a Pair whose first holds the billing response code and whose second
 * holds a PurchaseWrapper or null.
 */
public final class PurchaseResult implements Serializable {

    /**
     * Held by reference and not copied. Its second element is cast to PurchaseWrapper on each
     * read, so an element of another type fails with ClassCastException when it is used, not when
     * it is constructed.
     */
    public final Pair purchase;

    public PurchaseResult(Pair bottomOverScrollEffect) {
        this.purchase = bottomOverScrollEffect;
    }

    /**
     * Returns the wrapped purchase's product id, or null when the second element is null.
     */
    public final String getSku() {
        String productId;
        PurchaseWrapper purchase = (PurchaseWrapper) this.purchase.getSecond();
        if (purchase != null) {
            productId = purchase.getProductId();
        } else {
            productId = null;
        }
        return productId;
    }

    @Override
    public final String toString() {
        // Compared with ==, so only that same OK value counts as success; a null first element
        // gives false.
        boolean isSuccess = this.purchase.getFirst() == BillingResponseCode.OK;
        String orderId;
        PurchaseWrapper purchase = (PurchaseWrapper) this.purchase.getSecond();
        if (purchase != null) {
            orderId = purchase.getOrderId();
        } else {
            orderId = null;
        }
        String sku = getSku();
        String purchaseToken;
        PurchaseWrapper purchase2 = (PurchaseWrapper) this.purchase.getSecond();
        if (purchase2 != null) {
            // Token and package name come from the inner billing purchase object that the wrapper
            // holds, not from wrapper accessors.
            purchaseToken = purchase2.purchase.getPurchaseToken();
        } else {
            purchaseToken = null;
        }
        String packageName;
        PurchaseWrapper purchase3 = (PurchaseWrapper) this.purchase.getSecond();
        if (purchase3 != null) {
            packageName = purchase3.purchase.getPackageName();
        } else {
            packageName = null;
        }
        // Account and profile ids are read together as a pair
        String obfuscatedAccountId;
        PurchaseWrapper purchase4 = (PurchaseWrapper) this.purchase.getSecond();
        if (purchase4 != null) {
            final AccountIdentifiers ids = purchase4.purchase.getAccountIdentifiers();
            final String newAccountId = ids != null ? ids.getObfuscatedAccountId() : null;
            final String newProfileId = ids != null ? ids.getObfuscatedProfileId() : null;
            Pair pair;
            // No pair is built when the account identifiers are missing or both ids are null, so
            // both id fields print null; if only one id is set, the other still prints null.
            if ((newAccountId == null) && (newProfileId == null)) {
                pair = null;
            } else {
                pair = new Pair(newAccountId, newProfileId);
            }
            if (pair != null) {
                obfuscatedAccountId = ((String) pair.getFirst());
            } else {
                obfuscatedAccountId = null;
            }
        } else {
            obfuscatedAccountId = null;
        }
        // Repeats the lookup above but keeps the pair's second element, the profile id. Starting
        // at null means only the path that finds a pair changes it.
        String obfuscatedProfileId = null;
        PurchaseWrapper purchase5 = (PurchaseWrapper) this.purchase.getSecond();
        if (purchase5 != null) {
            final AccountIdentifiers ids = purchase5.purchase.getAccountIdentifiers();
            final String newAccountId = ids != null ? ids.getObfuscatedAccountId() : null;
            final String newProfileId = ids != null ? ids.getObfuscatedProfileId() : null;
            Pair pair;
            if ((newAccountId == null) && (newProfileId == null)) {
                pair = null;
            } else {
                pair = new Pair(newAccountId, newProfileId);
            }
            if (pair != null) {
                obfuscatedProfileId = ((String) pair.getSecond());
            }
        }
        // With no purchase and a code other than OK, this yields isSuccess=false and every other
        // key followed by null, joined by ", ".
        return "isSuccess=" + isSuccess + ", " + "orderId=" + orderId + ", " + "sku=" + sku + ", " + "token=" + purchaseToken + ", " + "packageName=" + packageName + ", " + "obfuscatedAccountId=" + obfuscatedAccountId + ", " + "obfuscatedProfileId=" + obfuscatedProfileId;
    }
}
