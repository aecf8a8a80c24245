package com.torvitec.video.activity;

import android.app.Activity;

import adevents.AdCloseEvent;
import adevents.AdCompleteEvent;
import adevents.AdDisplayError;
import adevents.AdInfo;
import adevents.AdLoadResult;
import adevents.AdLoadStartEvent;
import adevents.AdRequestEvent;
import adevents.AdShowEvent;
import adlistener.AdEventListener;
import app.dialog.BaseActivity;
import app.priteto.ViewClickLambda;
import app.constellation.DispatchRunnable;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

/**
 * Ad event listener that dismisses the home loading UI and posts a callback once an ad event
 * arrives.
 */
public final class HomeEntranceListener extends AdEventListener {
    /**
     * Held weakly so pending ad callbacks do not keep the activity alive, which means every use
     * must cope with null.
     */
    public final WeakReference<Main2Activity> activityRef;
    public final ViewClickLambda eventCallback;

    public HomeEntranceListener(WeakReference<Main2Activity> activityRef, ViewClickLambda eventCallback) {
        super(9, "@@@HomeEntrance");
        this.activityRef = activityRef;
        this.eventCallback = eventCallback;
    }

    @Override
    public final void onAdRequested(AdRequestEvent event) {
        // Request and shown events only dismiss loading. They post no update.
        refreshActivity();
    }

    @Override
    public final void onAdDisplayFailed(AdDisplayError error) {
        Objects.toString(error);
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdCompleted(AdCompleteEvent event) {
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdImpression(AdInfo info) {
        Objects.toString(info);
        refreshActivity();
        postActivityUpdate();
    }

    /**
     * Load start is ignored entirely.
     */
    @Override
    public final void onAdLoadStarted(AdLoadStartEvent event) {
    }

    @Override
    public final void onAdClosed(AdCloseEvent event) {
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdClicked(AdInfo info) {
        Objects.toString(info);
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdLoaded(AdLoadResult loadResult) {
        Objects.toString(loadResult.loader.getLoadListener());
        refreshActivity();
        postActivityUpdate();
    }

    @Override
    public final void onAdShown(AdShowEvent event) {
        refreshActivity();
    }

    /**
     * Does nothing once the activity has been collected.
     */
    public final void refreshActivity() {
        BaseActivity activity = (Main2Activity) activityRef.get();
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    public final void postActivityUpdate() {
        Reference activityRef = this.activityRef;
        Activity activity = (Main2Activity) activityRef.get();
        if (activity != null) {
            // runOnUiThread runs the callback at once when already on the UI thread and posts it
            // otherwise. The weak reference, not the activity, is handed on.
            activity.runOnUiThread(new DispatchRunnable(19, eventCallback, activityRef));
        }
    }
}
