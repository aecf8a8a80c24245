/*
 * Receives a response code and product details from a query.
 */
package app.billing;

import java.util.List;

public interface ListCallback {
    void onUpdate(BillingResponseCode billingResponseCode, List<ProductDetails> list);
}
