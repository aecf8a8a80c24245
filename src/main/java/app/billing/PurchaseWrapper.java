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
        if (list == null) {
            return null;
        }

        ArrayList wrapped = new ArrayList();
        // 创建一个原 list 的浅拷贝
        List snapshot = new ArrayList(list);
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
        String orderId = this.purchase.c.optString("orderId");
        return TextUtils.isEmpty(orderId) ? null : orderId;
    }

    /**
     * 从 Purchase 中获取 PurchaseProductId
     */
    public final String getProductId() {
        // 从数据中提取 productIds
        Purchase purchase = this.purchase;
        purchase.getClass();
        ArrayList productIds = new ArrayList();
        JSONObject json = purchase.c;
        if (json.has("productIds")) {
            JSONArray jsonArray = json.optJSONArray("productIds");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    productIds.add(jsonArray.optString(i));
                }
            }
        } else if (json.has("productId")) {
            String productId = json.optString("productId");
            productIds.add(productId);
        }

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
        return TextUtils.equals(a.a, b.a) && TextUtils.equals(a.b, b.b);
    }

    @Override
    public final int hashCode() {
        return this.purchase.a.hashCode();
    }

    @Override
    public final String toString() {
        return this.purchase.toString();
    }
}
