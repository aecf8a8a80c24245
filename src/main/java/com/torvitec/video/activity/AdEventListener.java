/*
 * Reacts to per-platform ad load events for a splash screen. onAdInitialEvent acts only when the
 * event's adType equals LoadState.SUCCESS and its platform is the one given at construction. mode
 * decides how target is treated: with 0 it is an FSplashActivity whose timeout delay is started,
 * and with any other value it is a SplashActivity whose ad loader is initialised. All-ads-loaded
 * events are ignored.
 */
package com.torvitec.video.activity;

import app.dialog.BaseActivity;
import app.ad.mediation.AdEventCallback;
import app.ad.mediation.AdLoadedEvent;
import app.ad.mediation.AdPlatform;
import app.ad.mediation.AllAdLoadedEvent;
import app.ad.mediation.LoadState;

public final class AdEventListener implements AdEventCallback {
    public final int mode;
    public final AdPlatform adType;
    public final BaseActivity target;

    public AdEventListener(AdPlatform adType, BaseActivity target, int mode) {
        this.mode = mode;
        this.adType = adType;
        this.target = target;
    }

    @Override
    public final void onAdInitialEvent(AdLoadedEvent event) {
        BaseActivity target = this.target;
        AdPlatform adType = this.adType;
        LoadState state = LoadState.SUCCESS;
        // target must really be an FSplashActivity in this branch, or the cast throws
        // ClassCastException.
        if (mode == 0) {
            if (event.adType == state && adType == event.getPlatform()) {
                event.getPlatform().name();
                ((FSplashActivity) target).startTimeoutDelay();
            }
        } else {
            if (event.adType == state && adType == event.getPlatform()) {
                SplashActivity activity;
                androidx.camera.core.impl.utils.executor.i_2.k("t000_time_stamp", new SplashAnalyticsLambda(activity = (SplashActivity) target, 2));
                event.getPlatform().name();
                System.currentTimeMillis();
                activity.initAdLoader();
            }
        }
    }

    @Override
    public final void onAllAdInitialEvent(AllAdLoadedEvent event) {
    }

    private final void onAdFailed(AllAdLoadedEvent event) {
    }

    private final void onAdClosed(AllAdLoadedEvent event) {
    }
}
