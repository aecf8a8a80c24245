package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;

import support.ActionLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the store's product details to the paywall: each product as the app's ProductDetails,
 * with the store's answer as a BillingResponseCode (an empty list when it has none).
 */
public final class ProductDetailsResponseHandler implements ProductDetailsResponseListener {
    public final long startTime;
    public final ListCallback listener;

    public ProductDetailsResponseHandler(long startTime, ListCallback listener) {
        this.startTime = startTime;
        this.listener = listener;
    }

    @Override
    public void onProductDetailsResponse(BillingResult result, List<com.android.billingclient.api.ProductDetails> list) {
        Log.d("SubHelper", "queryProductDetailsAsync " + result.getResponseCode() + " in " + (System.currentTimeMillis() - startTime) + " ms");
        ArrayList<ProductDetails> details = new ArrayList<>();
        if (list != null) {
            for (com.android.billingclient.api.ProductDetails product : list) {
                details.add(new ProductDetails(product));
            }
        }
        listener.onUpdate(ActionLogger.toResponseCode(result.getResponseCode()), details);
    }
}
