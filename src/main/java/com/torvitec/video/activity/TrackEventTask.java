package com.torvitec.video.activity;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEvent;
import app.startup2.StartupTimeTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builds and sends one analytics event when invoked. Kind 0 reads startTime as a past timestamp;
 * any other kind reads it as a duration in milliseconds.
 */
public final class TrackEventTask implements Function0 {
    public final long startTime;
    public final int kind;

    public TrackEventTask(int kind, long startTime) {
        this.kind = kind;
        this.startTime = startTime;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                long startTime = this.startTime;
                AnalyticsEvent eventDefault = new AnalyticsEvent();
                eventDefault.code = "";
                eventDefault.extra = "";
                eventDefault.label = "";
                eventDefault.detail = "";
                eventDefault.skuId = "";
                eventDefault.flag = "1";
                eventDefault.eventName = "t000_launch_consent";
                eventDefault.value = "consent_show";
                // Elapsed time is truncated to whole seconds. For example, 2500 ms gives "2".
                eventDefault.extra = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime));
                eventDefault.track();
                return Unit.INSTANCE;
            default:
                long startTime2 = this.startTime;
                AnalyticsEvent e = new AnalyticsEvent();
                e.code = "";
                e.value = "";
                e.extra = "";
                e.label = "";
                e.detail = "";
                e.skuId = "";
                e.flag = "1";
                e.eventName = "a000_get_buy_success";
                Locale locale = Locale.ENGLISH;
                // ENGLISH keeps a dot as the decimal separator. For example, 1234 ms becomes
                // "1.2".
                e.value = String.format(locale, "%.1f", Arrays.copyOf(new Object[]{Float.valueOf(((float) startTime2) / 1000.0f)}, 1));
                e.track();
                androidx.camera.core.impl.utils.executor.i_2.k("t000_time_stamp", new StartupTimeTask(startTime2));
                return Unit.INSTANCE;
        }
    }
}
