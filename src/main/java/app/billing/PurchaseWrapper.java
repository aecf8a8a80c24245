/*
 * Wraps a Play Billing purchase so it can be compared, hashed and read for its order and product
 * id; wrapPurchases turns a library list into wrappers.
 */
package app.billing;

import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 购买信息的包装类, 包含 Purchase 的一些基本信息
public final class PurchaseWrapper {
    public final Purchase purchase;

    /**
     * 构造函数。接收 Google 购买信息
     */
    public PurchaseWrapper(Purchase purchase) {
        this.purchase = purchase;
    }

    /**
     * 将 List<Purchase> 转换为 List<PurchaseWrapper>
     */
    public static ArrayList wrapPurchases(List list) {
        // A null list maps to null rather than an empty list; onPurchasesUpdated relies on this
        // for a null library list.
        if (list == null) {
            return null;
        }

        ArrayList wrapped = new ArrayList();
        // 创建一个原 list 的浅拷贝
        List snapshot = new ArrayList(list);
        // Iterates over a copy and drops null entries, keeping order: [p1, null, p2] yields two
        // wrappers.
        for (Object purchase : snapshot) {
            if (purchase != null) {
                wrapped.add(new PurchaseWrapper((Purchase) purchase));
            }
        }
        return wrapped;
    }

    /**
     * 从 Purchase 中获取 orderId
     */
    public final String getOrderId() {
        String orderId = this.purchase.getOrderId();
        // An empty order id is reported as null, the same as a missing one.
        return TextUtils.isEmpty(orderId) ? null : orderId;
    }

    /**
     * 从 Purchase 中获取 PurchaseProductId
     */
    public final String getProductId() {
        // 从数据中提取 productIds
        Purchase purchase = this.purchase;
        // Only the first product is returned, so a multi-product purchase reports just one id.
        purchase.getClass();
        // The purchase's productIds, or its single productId, in order.
        java.util.List productIds = purchase.getProducts();

        // 取第一个 productId 返回
        return (String) productIds.get(0);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PurchaseWrapper)) {
            return false;
        }
        // 只比较 Google Purchase 中的两个字段
        PurchaseWrapper other = (PurchaseWrapper) obj;
        Purchase a = this.purchase;
        Purchase b = other.purchase;
        // Two wrappers are equal when both the original JSON and the signature match; hashCode
        // uses the JSON alone, which still gives equal wrappers equal hashes.
        return TextUtils.equals(a.getOriginalJson(), b.getOriginalJson()) && TextUtils.equals(a.getSignature(), b.getSignature());
    }

    @Override
    public final int hashCode() {
        return this.purchase.getOriginalJson().hashCode();
    }

    @Override
    public final String toString() {
        return this.purchase.toString();
    }
}
