/*
 * Relays ad lifecycle callbacks to a Main2Activity held only through a weak reference. Every
 * callback first dismisses the activity's loading indicator. All of them except request and shown
 * then also post a DispatchRunnable to the UI thread, carrying the stored click callback and the
 * same weak reference. Once the activity has been collected, both steps do nothing.
 */
package com.torvitec.video.activity;

import android.app.Activity;

import adloader.AdEventCallback;
import app.ad.mediation.AdClickEvent;
import app.ad.mediation.AdImpressionEvent;
import app.ad.mediation.AdRequestEvent;
import app.ad.mediation.AdStatusEvent;
import app.dialog.BaseActivity;
import app.priteto.ViewClickLambda;
import app.constellation.DispatchRunnable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

public final class HomeEntranceListener extends AdEventCallback {
    /**
     * Weak, so this listener does not keep the activity reachable; each use checks get() for null.
     */
    public final WeakReference<Main2Activity> activityRef;
    public final ViewClickLambda eventCallback;

    public HomeEntranceListener(WeakReference<Main2Activity> activityRef, ViewClickLambda eventCallback) {
        super();
        this.activityRef = activityRef;
        this.eventCallback = eventCallback;
    }

    @Override
    public final void onAdRequest(AdRequestEvent event) {
        // Request and shown only dismiss loading; they post no update.
        refreshActivity();
    }

    @Override
    public final void onAdFailed(AdStatusEvent error) {
        Objects.toString(error);
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdReward(app.ad.mediation.AdRewardEvent event) {
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdImpression(AdImpressionEvent info) {
        Objects.toString(info);
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdClosed(AdStatusEvent event) {
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdClick(AdClickEvent info) {
        Objects.toString(info);
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdLoaded(AdStatusEvent loadResult) {
        Objects.toString(loadResult);
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdShown(AdStatusEvent event) {
        refreshActivity();
    }

    /**
     * A cleared reference skips the call, so a callback that arrives after the activity is gone
     * has no effect.
     */
    public final void refreshActivity() {
        BaseActivity activity = (Main2Activity) activityRef.get();
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    /**
     * The runnable gets code 19, the stored callback and the weak reference itself, not a strong
     * pointer to the activity.
     */
    public final void postActivityUpdate() {
        Reference activityRef = this.activityRef;
        Activity activity = (Main2Activity) activityRef.get();
        if (activity != null) {
            // runOnUiThread runs the runnable at once when already on the UI thread and otherwise
            // posts it to that thread's queue.
            activity.runOnUiThread(new DispatchRunnable(19, eventCallback, activityRef));
        }
    }
}
