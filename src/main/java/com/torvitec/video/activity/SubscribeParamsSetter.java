/*
 * Sets one field of an AnalyticsEvent from a SubscribeActivity, chosen by kind: kind 0 writes the
 * selected SKU id taken from the activity's binding, and any other kind writes the subscribe
 * bean's cover value as a string.
 */
package com.torvitec.video.activity;

import analytics.AnalyticsEvent;
import app.subscribe.data.SubscribeScrollView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SubscribeParamsSetter implements Function1 {
    public final SubscribeActivity activity;
    public final int kind;

    public SubscribeParamsSetter(SubscribeActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        switch (this.kind) {
            case 0:
                AnalyticsEvent trackEvent = (AnalyticsEvent) p;
                SubscribeScrollView subscribeScrollView = this.activity.getBinding();
                String it = subscribeScrollView.getSelectSkuId();
                // A missing selection is reported as an empty string, so this branch never sets
                // skuId to null.
                if (it == null) {
                    it = "";
                }
                trackEvent.skuId = it;
                return Unit.INSTANCE;
            default:
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) p;
                analyticsEvent.value = String.valueOf(this.activity.getSubscribeBean().getSubCover());
                return Unit.INSTANCE;
        }
    }
}
