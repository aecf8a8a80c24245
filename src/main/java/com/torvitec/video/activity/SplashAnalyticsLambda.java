/*
 * One Function1 that stands for several splash-screen callbacks, picked by mode. Modes 0, 1 and 2
 * fill the AnalyticsEvent passed in with an event name, the whole seconds since the activity's
 * last-update time and the billing state. Mode 0 also adds a show/fail/home detail string, the
 * navigation state and a "1"/"0" flag. Any other mode takes a Boolean and finishes the splash
 * activity, logging through ActionLogger first when the Boolean is false. Each branch returns
 * Unit.
 */
package com.torvitec.video.activity;

import android.content.Context;

import com.torvitec.video.AppApplication;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import navigation.ActionLogger;
import analytics.AnalyticsEvent;
import holder.BillingHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SplashAnalyticsLambda implements Function1 {
    // 0-2: fill an analytics event, other: handle the result when leaving the splash
    public final int mode;
    public final SplashActivity activity;

    public SplashAnalyticsLambda(SplashActivity splashActivity, int i) {
        this.mode = i;
        this.activity = splashActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Context context = null;
        SplashActivity splashActivity = this.activity;
        switch (mode) {
            case 0: {
                AnalyticsEvent analyticsEvent = (AnalyticsEvent) obj;
                int i = SplashActivity.defaultState;
                analyticsEvent.eventName = "first_leave_splash";
                // toSeconds truncates, so 2999 ms elapsed is stored as "2".
                analyticsEvent.durationSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - splashActivity.getLastUpdateMillis()));
                Context context2 = AppApplication.instance;
                // The billing state is read with the application context of the static
                // AppApplication instance and stored as a string.
                analyticsEvent.billingState = String.valueOf(BillingHolder.getState((context2 != null ? context2 : context).getApplicationContext()));
                // The three values are joined as text; for example, if they return 1, 0 and 2, the
                // detail is show_1_fail_0_home_2.
                analyticsEvent.detail = "show_" + splashActivity.getAdShown() + "_fail_" + splashActivity.getAdFailed() + "_home_" + splashActivity.getInvalidId();
                analyticsEvent.navigationState = String.valueOf(splashActivity.getNavigationState());
                analyticsEvent.flag = com.bumptech.glide.d_2.N() ? "1" : "0";
                return Unit.INSTANCE;
            }
            case 1: {
                AnalyticsEvent analyticsEvent2 = (AnalyticsEvent) obj;
                // Mode 1 sets only the name, duration and billing state, with no detail,
                // navigation or flag fields.
                int i2 = SplashActivity.defaultState;
                analyticsEvent2.eventName = "splash_ad";
                String valueOf = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - splashActivity.getLastUpdateMillis()));
                analyticsEvent2.durationSeconds = valueOf;
                Context context2 = AppApplication.instance;
                analyticsEvent2.billingState = String.valueOf(BillingHolder.getState((context2 != null ? context2 : context).getApplicationContext()));
                return Unit.INSTANCE;
            }
            case 2: {
                AnalyticsEvent analyticsEvent3 = (AnalyticsEvent) obj;
                // Mode 2 fills the same three fields as mode 1 under a different event name.
                analyticsEvent3.eventName = "init_ad";
                analyticsEvent3.durationSeconds = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - splashActivity.getLastUpdateMillis()));
                Context context3 = AppApplication.instance;
                analyticsEvent3.billingState = String.valueOf(BillingHolder.getState((context3 != null ? context3 : context).getApplicationContext()));
                return Unit.INSTANCE;
            }
            default: {
                Boolean bool = (Boolean) obj;
                // Only a false result is logged through ActionLogger before finishing; both
                // outcomes end the splash activity.
                if (!bool.booleanValue()) {
                    AtomicReference reference = Main2Activity.pendingFcmData;
                    ActionLogger.log(splashActivity);
                    splashActivity.finish();
                } else {
                    splashActivity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
