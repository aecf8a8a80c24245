/*
 * Fills a passed-in AnalyticsEvent with consent details: a fixed action, the whole seconds elapsed
 * since startTime, and two "1"/"0" flags.
 */
package com.torvitec.video.activity;

import java.util.concurrent.TimeUnit;

import analytics.AnalyticsEvent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ConsentDataInitializer implements Function1 {
    public final long startTime;
    public final boolean consentGiven;
    public final boolean limitAdTracking;

    public ConsentDataInitializer(long startTime, boolean consentGiven, boolean limitAdTracking) {
        this.startTime = startTime;
        this.consentGiven = consentGiven;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    public final Object invoke(Object event) {
        // The argument must be an AnalyticsEvent, or this cast throws ClassCastException.
        AnalyticsEvent analyticsEvent = (AnalyticsEvent) event;
        analyticsEvent.action = "consent_handle";
        // Seconds are truncated, so a start 2,900 ms earlier gives the label "2".
        analyticsEvent.label = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime));
        analyticsEvent.value = consentGiven ? "1" : "0";
        // This flag is inverted: limitAdTracking false gives "1" and true gives "0".
        analyticsEvent.extra4 = !limitAdTracking ? "1" : "0";
        return Unit.INSTANCE;
    }
}
