/*
 * Fills an AnalyticsEvent with subscription details when invoked. The value comes from the bean's
 * scene style and the code from the stored integer. Detail and label are set only when they are
 * non-null. Extra comes from the A/B test id parsed through the activity's BillingHolder.
 */
package com.torvitec.video.activity;

import android.app.Activity;

import analytics.AnalyticsEvent;
import holder.BillingHolder;
import app.billing2.SubscribeBeanDelegate;
import abtest.AbTestBean;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReportParamsFiller implements Function1 {
    public final Activity activity;
    public final String detail;
    public final String label;
    public final SubscribeBeanDelegate source;
    public final int code;

    public ReportParamsFiller(SubscribeBeanDelegate source, int code, String detail, String label, Activity activity) {
        this.source = source;
        this.code = code;
        this.detail = detail;
        this.label = label;
        this.activity = activity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object p) {
        AnalyticsEvent it = (AnalyticsEvent) p;
        it.value = String.valueOf(this.source.subscribeBean.getSceneStyle());
        it.code = String.valueOf(this.code);
        String str = this.detail;
        // A null detail or label leaves whatever the event already holds in that field.
        if (str != null) {
            it.detail = str;
        }
        String str2 = this.label;
        if (str2 != null) {
            it.label = str2;
        }
        com.bumptech.glide.e_2.o();
        AbTestBean abTestBean = BillingHolder.get(this.activity).parseAbTest();
        // When no A/B test can be parsed, extra becomes "0".
        it.extra = String.valueOf(abTestBean != null ? abTestBean.getAbTestId() : 0L);
        return Unit.INSTANCE;
    }
}
