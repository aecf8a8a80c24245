/*
 * Routes each ad lifecycle callback to one of three screens, chosen by mode: 0 casts the target to
 * FrontAdActivity, 1 casts it to AgingTask, and any other value (2, set by the GifEditorActivity
 * constructor) casts it to GifEditorActivity. In modes 0 and 1, completion, state change, load and
 * load error copy the ad type code from the event's AdBaseInfo into the screen's page field
 * (maxPages or currentPage). The same two modes end the flow through finishAdFlow or finishLoading
 * with a success or failure flag: completion passes success, while show errors, load errors,
 * generic errors, failures and timeouts pass failure. A loaded ad hands follow-up work to a
 * Runnable on the UI thread. For the gif editor, isSaving is set on show and cleared on load,
 * timeout and load error; completion is ignored, and the other events go to the base class.
 */
package com.torvitec.video.activity;

import com.torvitec.video.module.gif.GifEditorActivity;

import adloader.AdEventCallback;
import app.ad.mediation.AdBaseInfo;
import mediation.AdClickEvent;
import mediation.AdCompleteEvent;
import mediation.AdLoadErrorEvent;
import mediation.AdLoadedEvent;
import mediation.AdShowErrorEvent;
import mediation.AdShownEvent;
import mediation.AdStateEvent;
import mediation.AdTimeoutEvent;

public final class AdEventListener2 extends AdEventCallback {
    // 0: FrontAdActivity, 1: AgingTask, 2: GifEditorActivity
    public final int mode;
    /**
     * Held as Object and cast on each event to the type that mode selects, with no check, so a
     * target that does not match the mode throws ClassCastException at the first event that uses
     * it.
     */
    public final Object target;

    public AdEventListener2(int i, Object obj) {
        super(9, "@@@front");
        this.mode = i;
        this.target = obj;
    }

    private final void ignore(AdCompleteEvent adCompleteEvent) {
    }

    /**
     * Completion ends the flow as a success in modes 0 and 1, after the ad type code is stored in
     * the page field; mode 2 does nothing.
     */
    @Override
    public final void onAdComplete(AdCompleteEvent adCompleteEvent) {
        switch (mode) {
            case 0:
                AdBaseInfo adBaseInfo = adCompleteEvent.info;
                int code = adBaseInfo.getAdType().code;
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.maxPages = code;
                adCompleteEvent.getEventType().ordinal();
                // Set to false before finishAdFlow runs, so that call sees the completed outcome;
                // every error and timeout path in this class sets it to true instead.
                frontAdActivity.backPressed = false;
                frontAdActivity.finishAdFlow();
                return;
            case 1:
                AdBaseInfo adBaseInfo2 = adCompleteEvent.info;
                int code2 = adBaseInfo2.getAdType().code;
                AgingTask agingTask = (AgingTask) this.target;
                agingTask.currentPage = code2;
                adCompleteEvent.getEventType().ordinal();
                // false is the success flag; the error paths below pass true.
                agingTask.finishLoading(false);
                return;
            default:
                return;
        }
    }

    /**
     * A show failure is handled exactly like a load failure: mode 0 ends the front flow with
     * backPressed true, mode 1 calls finishLoading(true), and other modes use the base handling.
     */
    @Override
    public void onAdShowError(AdShowErrorEvent adShowErrorEvent) {
        switch (mode) {
            case 0:
                adShowErrorEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo = adShowErrorEvent.info;
                Throwable loadListener = adBaseInfo.getLoadListener();
                if (loadListener != null) {
                    loadListener.getMessage();
                }
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.backPressed = true;
                frontAdActivity.finishAdFlow();
                return;
            case 1:
                adShowErrorEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo2 = adShowErrorEvent.info;
                Throwable loadListener2 = adBaseInfo2.getLoadListener();
                if (loadListener2 != null) {
                    loadListener2.getMessage();
                }
                ((AgingTask) this.target).finishLoading(true);
                return;
            default:
                super.onAdShowError(adShowErrorEvent);
                return;
        }
    }

    /**
     * A timeout is a failure in modes 0 and 1; in mode 2 it only clears isSaving and does not call
     * the base class.
     */
    @Override
    public final void onAdTimeout(AdTimeoutEvent adTimeoutEvent) {
        switch (mode) {
            case 0:
                adTimeoutEvent.getEventType().ordinal();
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.backPressed = true;
                frontAdActivity.finishAdFlow();
                return;
            case 1:
                adTimeoutEvent.getEventType().ordinal();
                ((AgingTask) this.target).finishLoading(true);
                return;
            default:
                ((GifEditorActivity) this.target).isSaving = false;
                return;
        }
    }

    /**
     * Same outcome as onAdShowError: the flow ends as a failure in modes 0 and 1, and other modes
     * use the base handling.
     */
    @Override
    public void onAdError(AdStateEvent adStateEvent) {
        switch (mode) {
            case 0:
                adStateEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo = adStateEvent.info;
                Throwable loadListener = adBaseInfo.getLoadListener();
                if (loadListener != null) {
                    loadListener.getMessage();
                }
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.backPressed = true;
                frontAdActivity.finishAdFlow();
                return;
            case 1:
                adStateEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo2 = adStateEvent.info;
                Throwable loadListener2 = adBaseInfo2.getLoadListener();
                if (loadListener2 != null) {
                    loadListener2.getMessage();
                }
                ((AgingTask) this.target).finishLoading(true);
                return;
            default:
                super.onAdError(adStateEvent);
                return;
        }
    }

    /**
     * Each state change overwrites the page field with the ad type code, and code 5 also raises a
     * flag. For example, code 3 only stores 3, while code 5 stores 5 and sets pageSelected (mode
     * 0) or adShown (mode 1). The flow is not ended here.
     */
    @Override
    public void onAdStateChanged(AdStateEvent adStateEvent) {
        switch (mode) {
            case 0:
                adStateEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo = adStateEvent.info;
                int code = adBaseInfo.getAdType().code;
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.maxPages = code;
                // This method only sets the flag and never clears it, so later codes other than 5
                // leave it true.
                if (code == 5) {
                    frontAdActivity.pageSelected = true;
                    return;
                }
                return;
            case 1:
                adStateEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo2 = adStateEvent.info;
                int code2 = adBaseInfo2.getAdType().code;
                AgingTask agingTask = (AgingTask) this.target;
                agingTask.currentPage = code2;
                if (code2 == 5) {
                    agingTask.adShown = true;
                    return;
                }
                return;
            default:
                super.onAdStateChanged(adStateEvent);
                return;
        }
    }

    /**
     * Clicks change no state in modes 0 and 1; other modes use the base handling.
     */
    @Override
    public void onAdClick(AdClickEvent adClickEvent) {
        switch (mode) {
            case 0:
                adClickEvent.getEventType().ordinal();
                return;
            case 1:
                adClickEvent.getEventType().ordinal();
                return;
            default:
                super.onAdClick(adClickEvent);
                return;
        }
    }

    /**
     * A loaded ad does not end the flow. Mode 0 queues FrontAdTabTask mode 3 on the activity's UI
     * thread, and mode 1 queues FragmentTask mode 2 through the AgingTask's requireActivity().
     */
    @Override
    public final void onAdLoaded(AdLoadedEvent adLoadedEvent) {
        switch (mode) {
            case 0:
                AdBaseInfo adBaseInfo = adLoadedEvent.info;
                int code = adBaseInfo.getAdType().code;
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.maxPages = code;
                adLoadedEvent.getEventType().ordinal();
                // Activity.runOnUiThread runs the task at once when called on the main thread and
                // posts it otherwise, so the task always touches views on the UI thread.
                frontAdActivity.runOnUiThread(new FrontAdTabTask(frontAdActivity, 3));
                return;
            case 1:
                AdBaseInfo adBaseInfo2 = adLoadedEvent.info;
                int code2 = adBaseInfo2.getAdType().code;
                AgingTask agingTask = (AgingTask) this.target;
                agingTask.currentPage = code2;
                adLoadedEvent.getEventType().ordinal();
                agingTask.requireActivity().runOnUiThread(new FragmentTask(agingTask, 2));
                return;
            default:
                // Mode 2 clears isSaving before calling the static handleSourceReady with the
                // editor, so that call sees the flag already cleared.
                GifEditorActivity gifEditorActivity = (GifEditorActivity) this.target;
                gifEditorActivity.isSaving = false;
                GifEditorActivity.handleSourceReady(gifEditorActivity);
                return;
        }
    }

    /**
     * Failure handling matches onAdError and onAdShowError for all three modes.
     */
    @Override
    public void onAdFailed(AdStateEvent adStateEvent) {
        switch (mode) {
            case 0:
                adStateEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo = adStateEvent.info;
                Throwable loadListener = adBaseInfo.getLoadListener();
                if (loadListener != null) {
                    loadListener.getMessage();
                }
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.backPressed = true;
                frontAdActivity.finishAdFlow();
                return;
            case 1:
                adStateEvent.getEventType().ordinal();
                AdBaseInfo adBaseInfo2 = adStateEvent.info;
                Throwable loadListener2 = adBaseInfo2.getLoadListener();
                if (loadListener2 != null) {
                    loadListener2.getMessage();
                }
                ((AgingTask) this.target).finishLoading(true);
                return;
            default:
                super.onAdFailed(adStateEvent);
                return;
        }
    }

    /**
     * Unlike the other error handlers, this one also stores the ad type code in the page field
     * before it ends the flow as a failure.
     */
    @Override
    public final void onAdLoadError(AdLoadErrorEvent adLoadErrorEvent) {
        switch (mode) {
            case 0:
                AdBaseInfo adBaseInfo = adLoadErrorEvent.info;
                int code = adBaseInfo.getAdType().code;
                FrontAdActivity frontAdActivity = (FrontAdActivity) this.target;
                frontAdActivity.maxPages = code;
                adLoadErrorEvent.getEventType().ordinal();
                Throwable loadListener = adBaseInfo.getLoadListener();
                if (loadListener != null) {
                    loadListener.getMessage();
                }
                frontAdActivity.backPressed = true;
                frontAdActivity.finishAdFlow();
                return;
            case 1:
                AdBaseInfo adBaseInfo2 = adLoadErrorEvent.info;
                int code2 = adBaseInfo2.getAdType().code;
                AgingTask agingTask = (AgingTask) this.target;
                agingTask.currentPage = code2;
                adLoadErrorEvent.getEventType().ordinal();
                Throwable loadListener2 = adBaseInfo2.getLoadListener();
                if (loadListener2 != null) {
                    loadListener2.getMessage();
                }
                agingTask.finishLoading(true);
                return;
            default:
                ((GifEditorActivity) this.target).isSaving = false;
                return;
        }
    }

    /**
     * Only mode 2 reacts to a shown ad: isSaving becomes true and the editor state is reset, the
     * opposite of the load and timeout paths that clear the flag.
     */
    @Override
    public final void onAdShown(AdShownEvent adShownEvent) {
        switch (mode) {
            case 0:
                adShownEvent.getEventType().ordinal();
                return;
            case 1:
                adShownEvent.getEventType().ordinal();
                return;
            default:
                GifEditorActivity gifEditorActivity = (GifEditorActivity) this.target;
                gifEditorActivity.isSaving = true;
                gifEditorActivity.resetState();
                return;
        }
    }

    public AdEventListener2(GifEditorActivity gifEditorActivity) {
        super(9, "@@@InsertEntrance");
        this.mode = 2;
        this.target = gifEditorActivity;
    }
}
