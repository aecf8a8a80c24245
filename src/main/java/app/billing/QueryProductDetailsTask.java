/*
 * Runnable that asks the Play Billing client for details of several product ids of one product
 * type and reports to a ListCallback. An empty id list is answered at once with
 * UNKNOWN_BILLING_RESPONSE and an empty list, without contacting the client. Otherwise a single
 * asynchronous query covers all ids, and its response handler receives the start time and the
 * listener.
 */
package app.billing;

import com.android.billingclient.api.QueryProductDetailsParams;

import app.helper.HelperUtils;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * 通过 productId 查询商品详情信息
 */
public final class QueryProductDetailsTask implements Runnable {

    public final ListCallback listener;
    public final List productList;
    public final String productType;
    public final BillingClient billingClient;

    public QueryProductDetailsTask(ListCallback block, List list, String str, BillingClient billingClient) {
        this.listener = block;
        this.productList = list;
        this.productType = str;
        this.billingClient = billingClient;
    }

    @Override
    public final void run() {
        List productList = this.productList;
        HelperUtils.logDebug("queryProductDetails " + productList);
        if (productList.isEmpty()) {
            this.listener.onUpdate(BillingResponseCode.UNKNOWN_BILLING_RESPONSE, CollectionsKt.emptyList());
            return;
        }

        // 构造请求参数
        List productIds = (List) productList;
        // Every product in the request shares the one productType given at construction, so mixed
        // types need separate tasks.
        ArrayList products = new ArrayList(productIds.size());
        // Elements are read as strings; a non-String element fails here with ClassCastException.
        for (String productId : (Iterable<String>) productIds) {
            products.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(this.productType).build());
        }

        long currentTimeMillis = System.currentTimeMillis();
        HelperUtils.logDebug("start billing queryProductDetailsAsync");
        com.android.billingclient.api.BillingClient billingImpl = this.billingClient.billingImpl;
        billingImpl.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), new ProductDetailsResponseHandler(currentTimeMillis, this.listener));
    }
}
