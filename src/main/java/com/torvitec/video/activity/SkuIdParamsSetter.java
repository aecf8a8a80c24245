/*
 * Copies the SKU of a PurchaseResult into an AnalyticsEvent's skuId, leaving the field unchanged
 * when the SKU is null.
 */
package com.torvitec.video.activity;

import analytics.AnalyticsEvent;
import app.billing2.PurchaseResult;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SkuIdParamsSetter implements Function1 {
    public final PurchaseResult source;
    public final int kind;

    public SkuIdParamsSetter(PurchaseResult source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        PurchaseResult purchaseResult = this.source;
        AnalyticsEvent it = (AnalyticsEvent) p;
        String sku = purchaseResult.getSku();
        if (sku != null) {
            it.skuId = sku;
        }
        // Returns Unit so the setter can serve as a Kotlin (AnalyticsEvent) -> Unit lambda.
        return Unit.INSTANCE;
    }
}
