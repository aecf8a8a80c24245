package app.billing;

import com.google.android.gms.internal.play_billing.zzco;

import app.core.TypedHolder;
import app.dispatch7.TypedDelegate;
import app.helper.HelperUtils;
import version.info.DispatchingWrapper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.v;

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
        TypedHolder queryParams = new TypedHolder(7, false);
        List productIds = (List) productList;
        ArrayList products = new ArrayList(v.i(productIds));
        for (String productId : (Iterable<String>) productIds) {
            TypedDelegate builder = new TypedDelegate(11);
            String type = this.productType;
            builder.primary = (Object) productId;
            builder.secondary = (Object) type;
            if ("first_party".equals(type)) {
                throw new IllegalArgumentException("Serialized doc id must be provided for first party products.");
            }
            if (((String) builder.primary) == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            if (((String) builder.secondary) == null) {
                throw new IllegalArgumentException("Product type must be provided.");
            }
            products.add(new P3.o_2(builder));
        }

        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet types = new HashSet();
        for (P3.o_2 product : (ArrayList<P3.o_2>) products) {
            if (!"play_pass_subs".equals(product.b)) {
                types.add(product.b);
            }
        }
        if (types.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }

        queryParams.payload = zzco.zzk(products);
        long currentTimeMillis = System.currentTimeMillis();
        HelperUtils.logDebug("start billing queryProductDetailsAsync");
        P3.c_2 billingImpl = this.billingClient.billingImpl;
        if (((zzco) queryParams.payload) == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
        }
        billingImpl.f(new DispatchingWrapper(queryParams), new ProductDetailsResponseHandler(currentTimeMillis, this.listener));
    }
}
