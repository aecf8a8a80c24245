package app.billing;

import com.android.billingclient.api.ProductDetails;

/** The product a purchase flow is launched for (DispatchTask kind 0). */
public final class PurchaseRequest {
    public final ProductDetails productInfo;

    public PurchaseRequest(ProductDetails productInfo) {
        this.productInfo = productInfo;
    }
}
