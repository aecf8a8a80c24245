package app.billing2;

import app.billing.BillingResponseCode;
import app.billing.PurchaseWrapper;
import app.dispatch7.BottomOverScrollEffect;
import app.util2.AlarmScheduler;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Wraps a BottomOverScrollEffect whose first holds the billing response code and whose second
 * holds a PurchaseWrapper or null.
 */
public final class PurchaseResult implements Serializable {

    public final BottomOverScrollEffect purchase;

    public PurchaseResult(BottomOverScrollEffect bottomOverScrollEffect) {
        this.purchase = bottomOverScrollEffect;
    }

    /**
     * Returns null whenever second holds no PurchaseWrapper.
     */
    public final String getSku() {
        String productId;
        PurchaseWrapper purchase = (PurchaseWrapper) this.purchase.second;
        if (purchase != null) {
            productId = purchase.getProductId();
        } else {
            productId = null;
        }
        return productId;
    }

    /**
     * Every field except isSuccess falls back to null when second is null, so this also describes
     * results that carry no purchase.
     */
    @Override
    public final String toString() {
        // Only an exact BillingResponseCode.OK counts as success; any other code reports false
        // even if a purchase is attached.
        boolean isSuccess = this.purchase.first == BillingResponseCode.OK;
        String orderId;
        PurchaseWrapper purchase = (PurchaseWrapper) this.purchase.second;
        if (purchase != null) {
            orderId = purchase.getOrderId();
        } else {
            orderId = null;
        }
        String sku = getSku();
        String purchaseToken;
        PurchaseWrapper purchase2 = (PurchaseWrapper) this.purchase.second;
        if (purchase2 != null) {
            purchaseToken = purchase2.purchase.getPurchaseToken();
        } else {
            purchaseToken = null;
        }
        String packageName;
        PurchaseWrapper purchase3 = (PurchaseWrapper) this.purchase.second;
        if (purchase3 != null) {
            final JSONObject json = purchase3.purchase.json;
            packageName = json.optString("packageName");
        } else {
            packageName = null;
        }
        // Account and profile ids are read together as a pair
        String obfuscatedAccountId;
        // The account and profile pair is built once here for the account id, taken from first.
        PurchaseWrapper purchase4 = (PurchaseWrapper) this.purchase.second;
        if (purchase4 != null) {
            final JSONObject json = purchase4.purchase.json;
            final String newAccountId = json.optString("obfuscatedAccountId");
            final String newProfileId = json.optString("obfuscatedProfileId");
            AlarmScheduler pair;
            if ((newAccountId == null) && (newProfileId == null)) {
                pair = null;
            } else {
                pair = new AlarmScheduler(11, newAccountId, newProfileId);
            }
            if (pair != null) {
                obfuscatedAccountId = ((String) pair.first);
            } else {
                obfuscatedAccountId = null;
            }
        } else {
            obfuscatedAccountId = null;
        }
        // The same pair is built again for the profile id, taken from second. Both reads must
        // agree on which slot holds which id.
        String obfuscatedProfileId = null;
        PurchaseWrapper purchase5 = (PurchaseWrapper) this.purchase.second;
        if (purchase5 != null) {
            final JSONObject json = purchase5.purchase.json;
            final String newAccountId = json.optString("obfuscatedAccountId");
            final String newProfileId = json.optString("obfuscatedProfileId");
            AlarmScheduler pair;
            if ((newAccountId == null) && (newProfileId == null)) {
                pair = null;
            } else {
                pair = new AlarmScheduler(11, newAccountId, newProfileId);
            }
            if (pair != null) {
                obfuscatedProfileId = ((String) pair.second);
            }
        }
        // Fields appear in this fixed, comma-separated order, and absent values print as "null".
        return "isSuccess=" + isSuccess + ", " + "orderId=" + orderId + ", " + "sku=" + sku + ", " + "token=" + purchaseToken + ", " + "packageName=" + packageName + ", " + "obfuscatedAccountId=" + obfuscatedAccountId + ", " + "obfuscatedProfileId=" + obfuscatedProfileId;
    }
}
