/*
 * Listens to one ad slot's events and turns them into ActionRunner steps on the result page. The
 * kind chosen at construction picks both the tag passed to AdCallback and the reaction to each
 * event. Kind 0 records event flags in the host's SaveAdState and triggers handleAdResult, and
 * kind 1 shows or hides the banner container. Kind 2 and the other kinds drive the loading
 * indicator, toasts and the reward check. Most reactions go through runOnUiThread, so the
 * ActionRunner runs on the main thread.
 */
package app.result;

import android.view.View;

import com.torvitec.video.module.action.BaseAction;

import app.constellation.DispatchRunnable;
import loader.AdCallback;
import mediation.AdDismissEvent;
import mediation.AdErrorEvent;
import mediation.AdLoadEvent;
import mediation.AdReadyEvent;
import mediation.AdRequestEvent;
import mediation.AdShowEvent;
import mediation.AdShowFailEvent;
import mediation.AdStatusEvent;
import app.util2.ViewUtils;

import java.util.Objects;
import kotlin.Lazy;

public final class EntranceCallbacks extends AdCallback
{
    /**
     * Selects the branch in every override. Kinds 0, 1 and 2 have their own cases in the first
     * five overrides. In the error and record overrides only 2 and 3 are handled, in onAdRequest
     * only 2, and the rest defer to AdCallback.
     */
    public final int kind;
    public final BaseResultActivity host;

    public EntranceCallbacks(final BaseResultActivity host, final int kind) {
        // Any kind outside 1 to 3, including 0, gets the InsertEntrance tag, so kind 0 and
        // unexpected kinds share a tag while reacting differently below.
        super(9, (kind == 1) ? "@@@ResultBannerEntrance" : ((kind == 2) ? "@@@AwardEntrance" : ((kind == 3) ? "@@@SubAwardEntrance" : "@@@InsertEntrance")));
        this.kind = kind;
        this.host = host;
    }

    /**
     * Every branch reads the event's delegate first, so a null event throws NullPointerException
     * before anything else happens.
     */
    @Override
    public final void onAdDismissed(final AdDismissEvent adDismissEvent) {
        final BaseResultActivity host = this.host;
        switch (this.kind) {
            case 0: {
                Objects.toString(adDismissEvent.delegate.getLoadListener());
                // adState may be empty. The flag is set only when a SaveAdState is present, but
                // step 14 is posted either way.
                final SaveAdState saveAdState = (SaveAdState) host.adState.get();
                if (saveAdState != null) {
                    saveAdState.isShowedFail = true;
                }
                // Step 14 runs handleAdResult on the UI thread. runOnUiThread runs it at once if
                // already on that thread, otherwise it queues it.
                host.runOnUiThread(new ActionRunner(host, 14));
                return;
            }
            case 1: {
                Objects.toString(adDismissEvent.delegate.getLoadListener());
                final View bannerContainer = host.getBannerContainer();
                final Lazy lazyValue = ViewUtils.lazyValue;
                // Hidden directly on the calling thread, unlike the other branches, which go
                // through runOnUiThread; 8 is View.GONE.
                bannerContainer.setVisibility(8);
                return;
            }
            case 2: {
                Objects.toString(adDismissEvent.delegate.getLoadListener());
                // Step 18 dismisses loading and then shows a toast. The other kinds post 28, which
                // makes the same two calls in the opposite order.
                host.runOnUiThread(new ActionRunner(host, 18));
                return;
            }
            default: {
                Objects.toString(adDismissEvent.delegate.getLoadListener());
                host.runOnUiThread(new ActionRunner(host, 28));
                return;
            }
        }
    }

    @Override
    public final void onAdLoaded(final AdLoadEvent adLoadEvent) {
        final BaseResultActivity host = this.host;
        switch (this.kind) {
            case 0: {
                Objects.toString(adLoadEvent.delegate.getLoadListener());
                final SaveAdState saveAdState = (SaveAdState) host.adState.get();
                if (saveAdState != null) {
                    // Load sets isLoadedFail to true and onAdShow clears it, so it stays true only
                    // between a load and a show.
                    saveAdState.isLoadedFail = true;
                }
                host.runOnUiThread(new ActionRunner(host, 13));
                return;
            }
            case 1: {
                Objects.toString(adLoadEvent.delegate.getLoadListener());
                final View bannerContainer = host.getBannerContainer();
                final Lazy lazyValue = ViewUtils.lazyValue;
                bannerContainer.setVisibility(8);
                return;
            }
            case 2: {
                Objects.toString(adLoadEvent.delegate.getLoadListener());
                // Unlike the other branches, kind 2 hands the UI thread a DispatchRunnable built
                // from 29, the host and this callback, instead of an ActionRunner.
                host.runOnUiThread(new DispatchRunnable(29, host, this));
                return;
            }
            default: {
                Objects.toString(adLoadEvent.delegate.getLoadListener());
                host.runOnUiThread(new ActionRunner(host, 27));
                return;
            }
        }
    }

    @Override
    public final void onAdReady(final AdReadyEvent adReadyEvent) {
        final BaseResultActivity host = this.host;
        switch (this.kind) {
            case 0: {
                Objects.toString(adReadyEvent);
                final SaveAdState saveAdState = (SaveAdState) host.adState.get();
                if (saveAdState != null) {
                    // Ready sets isClosedAd before step 15 runs handleAdResult.
                    saveAdState.isClosedAd = true;
                }
                host.runOnUiThread(new ActionRunner(host, 15));
                return;
            }
            case 1: {
                Objects.toString(adReadyEvent);
                final View bannerContainer = host.getBannerContainer();
                final Lazy lazyValue = ViewUtils.lazyValue;
                bannerContainer.setVisibility(8);
                return;
            }
            case 2: {
                Objects.toString(adReadyEvent);
                // Step 20 dismisses loading and runs the reward check. When the action is refused,
                // it may keep an open ActionDialogFragment through handleRetainOnBack.
                host.runOnUiThread(new ActionRunner(host, 20));
                return;
            }
            default: {
                Objects.toString(adReadyEvent);
                // Step 29 takes ActionRunner's default branch: dismiss loading, then the
                // ShowCondition reward steps if checkActionAllowed agrees.
                host.runOnUiThread(new ActionRunner(host, 29));
                return;
            }
        }
    }

    @Override
    public final void onAdShow(final AdShowEvent adShowEvent) {
        final BaseResultActivity host = this.host;
        switch (this.kind) {
            case 0: {
                Objects.toString(adShowEvent);
                final SaveAdState saveAdState = (SaveAdState) host.adState.get();
                if (saveAdState != null) {
                    // Show clears isLoadedFail but posts nothing, so no UI step follows a kind-0
                    // show.
                    saveAdState.isLoadedFail = false;
                }
                return;
            }
            case 1: {
                Objects.toString(adShowEvent);
                final View bannerContainer = host.getBannerContainer();
                final Lazy lazyValue = ViewUtils.lazyValue;
                // 0 is View.VISIBLE. The banner container is shown only once the ad reports a
                // show, and it is hidden on load, ready and dismiss events.
                bannerContainer.setVisibility(0);
                return;
            }
            case 2: {
                Objects.toString(adShowEvent);
                host.runOnUiThread(new ActionRunner(host, 16));
                return;
            }
            default: {
                Objects.toString(adShowEvent);
                host.runOnUiThread(new ActionRunner(host, 25));
                return;
            }
        }
    }

    @Override
    public final void onAdStatusChanged(final AdStatusEvent adStatusEvent) {
        switch (this.kind) {
            case 0: {
                Objects.toString(adStatusEvent);
                final SaveAdState saveAdState = (SaveAdState) this.host.adState.get();
                if (saveAdState != null) {
                    // Status change clears isShowedFail, the flag that onAdDismissed sets. As with
                    // onAdShow, nothing is posted for kind 0.
                    saveAdState.isShowedFail = false;
                }
                return;
            }
            case 1: {
                Objects.toString(adStatusEvent);
                // Banner slots take no action on status changes.
                return;
            }
            case 2: {
                Objects.toString(adStatusEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 19));
                return;
            }
            default: {
                Objects.toString(adStatusEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 24));
                return;
            }
        }
    }

    /**
     * Kinds 2 and 3 turn load errors into a toast followed by dismissing loading; steps 21 and 26
     * make the same calls. Other kinds keep AdCallback's behaviour, and onAdLoadFailed and
     * onAdShowFailed split the same way.
     */
    @Override
    public void onAdLoadError(final AdErrorEvent adErrorEvent) {
        switch (this.kind) {
            case 2: {
                Objects.toString(adErrorEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 21));
                return;
            }
            case 3: {
                Objects.toString(adErrorEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 26));
                return;
            }
            default:
                super.onAdLoadError(adErrorEvent);
                return;
        }
    }

    @Override
    public void onAdLoadFailed(final AdErrorEvent adErrorEvent) {
        switch (this.kind) {
            case 2: {
                Objects.toString(adErrorEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 21));
                return;
            }
            case 3: {
                Objects.toString(adErrorEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 26));
                return;
            }
            default:
                super.onAdLoadFailed(adErrorEvent);
                return;
        }
    }

    @Override
    public void onAdRecordShown(final AdErrorEvent adErrorEvent) {
        switch (this.kind) {
            case 2: {
                Objects.toString(adErrorEvent);
                final BaseResultActivity host = this.host;
                final BaseAction action = host.action;
                // Passes host.action, which may be null, to recordActionShown for both reward
                // kinds; other kinds keep AdCallback's handling.
                host.recordActionShown(action == null ? null : action);
                return;
            }
            case 3: {
                Objects.toString(adErrorEvent);
                final BaseResultActivity host = this.host;
                final BaseAction action = host.action;
                host.recordActionShown(action == null ? null : action);
                return;
            }
            default:
                super.onAdRecordShown(adErrorEvent);
                return;
        }
    }

    @Override
    public void onAdRequest(final AdRequestEvent adRequestEvent) {
        switch (this.kind) {
            case 2: {
                Objects.toString(adRequestEvent);
                final BaseResultActivity host = this.host;
                // Only kind 2 reacts to a request, dismissing loading through step 17; kind 3 and
                // the rest defer to AdCallback.
                host.runOnUiThread(new ActionRunner(host, 17));
                return;
            }
            default:
                super.onAdRequest(adRequestEvent);
                return;
        }
    }

    @Override
    public void onAdShowFailed(final AdShowFailEvent adShowFailEvent) {
        switch (this.kind) {
            case 2: {
                Objects.toString(adShowFailEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 21));
                return;
            }
            case 3: {
                Objects.toString(adShowFailEvent);
                final BaseResultActivity host = this.host;
                host.runOnUiThread(new ActionRunner(host, 26));
                return;
            }
            default:
                super.onAdShowFailed(adShowFailEvent);
                return;
        }
    }
}
