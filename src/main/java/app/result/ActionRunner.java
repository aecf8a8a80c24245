/*
 * Maps an integer step code to one or a few BaseResultActivity calls, and each run finishes its
 * step without keeping state between runs. Several codes share behaviour. Some only dismiss
 * loading or show the exit dialog, some dismiss the first open ActionDialogFragment, and 13 to 15
 * hand off to handleAdResult. The reward-related codes pass a Condition singleton to
 * onRewardResult, then lay out content and update the watermark.
 */
package app.result;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torvitec.video.module.action.BaseAction;

import app.dialog.ActionDialogFragment;
import app.helper.HelperUtils;
import app.util2.ViewUtils;

import java.util.Iterator;
import kotlin.Lazy;

/**
 * Runs one UI step on a BaseResultActivity, chosen by kind. The page posts these from its own steps
 * and from its ads' outcomes (ResultAdListener), and kind 12 posts kind 1 on the banner container.
 * Kind 29 and any kind not listed take the default branch.
 */
public final class ActionRunner implements Runnable
{
    /**
     * Step code fixed at construction, and run() switches on it, so one instance always performs
     * the same step.
     */
    public final int kind;
    /**
     * Activity that every branch acts on; the runnable keeps it for as long as the runnable itself
     * is held.
     */
    public final BaseResultActivity host;

    public ActionRunner(BaseResultActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Must run on the UI thread because the branches touch views and the fragment manager.
     * EntranceCallbacks hands these runners to runOnUiThread, and kind 12 posts one to a view.
     */
    @Override
    public final void run() {
        ShowCondition showCondition = ShowCondition.INSTANCE;
        // Used only by kind 20, as the retain answer when the dialog has no arguments Bundle.
        boolean allowRetainByDefault = true;
        BaseAction action = null;
        // Stays null except in kind 12 and the default branch, so the dialog lookups end up with
        // null when nothing matches.
        Object fallback = null;
        BaseResultActivity host = this.host;
        switch (this.kind) {
            case 0:
                // Banner teardown runs only when this check returns true; otherwise the banner is
                // left as it is.
                if (com.bumptech.glide.d_2.N()) {
                    HelperUtils.removeAdView(host.getBannerContainer());
                    View bannerContainer = host.getBannerContainer();
                    Lazy lazyValue = ViewUtils.lazyValue;
                    // 8 is View.GONE, so the emptied container also stops taking layout space.
                    bannerContainer.setVisibility(8);
                }
                return;
            case 1:
                host.loadBannerAd();
                return;
            case 2:
                host.showLaunchPromo();
                return;
            case 4:
                host.showExitDialog();
                return;
            case 5: {
                // Finds the first ActionDialogFragment in getFragments() order. The do-while skips
                // other fragments and sets next to null once the list runs out, so an empty list
                // or no match leaves nothing to dismiss. Kinds 7, 11 and 23 repeat this lookup.
                Iterator iterator = ((Iterable) host.getSupportFragmentManager().getFragments()).iterator();
                Object next;
                do {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                } while (!((Fragment) next instanceof ActionDialogFragment));
                Fragment fragment = (Fragment) next;
                // dismissAllowingStateLoss lets the dismiss go through even after the activity has
                // saved its state, where a plain dismiss would throw; only the first match is
                // dismissed.
                if (fragment != null) {
                    ((ActionDialogFragment) fragment).dismissAllowingStateLoss();
                } else {
                    fragment = null;
                }
                ActionDialogFragment actionDialogFragment = (ActionDialogFragment) (fragment instanceof ActionDialogFragment ? fragment : fallback);
                return;
            }
            case 6:
                host.showExitDialog();
                return;
            case 7: {
                Iterator iterator = ((Iterable) host.getSupportFragmentManager().getFragments()).iterator();
                Object next;
                do {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                } while (!((Fragment) next instanceof ActionDialogFragment));
                Fragment fragment = (Fragment) next;
                if (fragment != null) {
                    ((ActionDialogFragment) fragment).dismissAllowingStateLoss();
                } else {
                    fragment = null;
                }
                ActionDialogFragment actionDialogFragment = (ActionDialogFragment) (fragment instanceof ActionDialogFragment ? fragment : fallback);
                return;
            }
            case 8:
                // Same three-step reward sequence as kind 20, but with LoadCondition and watermark
                // arguments 5 and false. Kind 9 instead passes ClosedCondition and 3 and true, and
                // finishes with onResultSaved rather than onContentLaidOut.
                host.onRewardResult(LoadCondition.INSTANCE);
                host.onContentLaidOut();
                host.updateWatermark(5, false);
                return;
            case 9:
                host.onRewardResult(ClosedCondition.INSTANCE);
                host.updateWatermark(3, true);
                host.onResultSaved();
                return;
            case 10:
                host.showExitDialog();
                return;
            case 11: {
                Iterator iterator = ((Iterable) host.getSupportFragmentManager().getFragments()).iterator();
                Object next;
                do {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                } while (!((Fragment) next instanceof ActionDialogFragment));
                Fragment fragment = (Fragment) next;
                if (fragment != null) {
                    ((ActionDialogFragment) fragment).dismissAllowingStateLoss();
                } else {
                    fragment = null;
                }
                ActionDialogFragment actionDialogFragment = (ActionDialogFragment) (fragment instanceof ActionDialogFragment ? fragment : fallback);
                return;
            }
            case 12: {
                // Example: with host.action null, the null reaches isActionAllowed. Either way the
                // banner reload below depends only on isDialogAllowed, not on which reward branch
                // ran.
                host.onResultReady();
                BaseAction currentAction = host.action;
                if (currentAction != null) {
                    action = currentAction;
                    fallback = action;
                }
                if (host.isActionAllowed(action)) {
                    host.onRewardResult(RetryCondition.INSTANCE);
                    host.onContentLaidOut();
                } else {
                    host.showNewRewardDialog();
                }
                if (host.isDialogAllowed()) {
                    // post queues kind 1 behind the current UI work, so loadBannerAd runs after
                    // this step has returned rather than inside it.
                    host.getBannerContainer().post(new ActionRunner(host, 1));
                }
                return;
            }
            // Kinds 13 to 15 all defer to handleAdResult. EntranceCallbacks posts each one from a
            // different event of its kind-0 callbacks.
            case 13:
                BaseResultActivity.handleAdResult(host);
                return;
            case 14:
                BaseResultActivity.handleAdResult(host);
                return;
            case 15:
                BaseResultActivity.handleAdResult(host);
                return;
            case 16:
                host.dismissLoading();
                return;
            case 17:
                host.dismissLoading();
                return;
            case 18:
                host.dismissLoading();
                // Kind 18 dismisses loading before the toast, while kinds 21 and 26 to 28 show the
                // toast first.
                BaseResultActivity.showToast(host);
                return;
            case 19:
                host.dismissLoading();
                return;
            case 20: {
                host.dismissLoading();
                BaseAction currentAction = host.action;
                // Only when the action is refused does kind 20 try to keep an open
                // ActionDialogFragment, and in that case it never goes on to the reward steps.
                if (!host.checkActionAllowed(currentAction == null ? null : currentAction)) {
                    Iterator iterator = ((Iterable) host.getSupportFragmentManager().getFragments()).iterator();
                    Object next;
                    do {
                        if (!iterator.hasNext()) {
                            next = null;
                            break;
                        }
                        next = iterator.next();
                    } while (!((Fragment) next instanceof ActionDialogFragment));
                    ActionDialogFragment actionDialogFragment = (ActionDialogFragment) (next instanceof ActionDialogFragment ? next : fallback);
                    if (actionDialogFragment != null) {
                        Bundle arguments = actionDialogFragment.getArguments();
                        // is_allow_retain defaults to true both when the key is absent and when
                        // the dialog has no arguments, so only an explicit false skips
                        // handleRetainOnBack.
                        if (arguments != null ? arguments.getBoolean("is_allow_retain", true) : allowRetainByDefault) {
                            host.handleRetainOnBack(actionDialogFragment);
                            return;
                        }
                    }
                    return;
                }
                // Allowed path: ShowCondition reward result, layout, then watermark 1 and false.
                // The default branch does the same with 2 and false, but does nothing when
                // refused.
                host.onRewardResult(showCondition);
                host.onContentLaidOut();
                host.updateWatermark(1, false);
                return;
            }
            case 21:
                BaseResultActivity.showToast(host);
                host.dismissLoading();
                return;
            case 22:
                host.showExitDialog();
                return;
            case 23: {
                Iterator iterator = ((Iterable) host.getSupportFragmentManager().getFragments()).iterator();
                Object next;
                do {
                    if (!iterator.hasNext()) {
                        next = null;
                        break;
                    }
                    next = iterator.next();
                } while (!((Fragment) next instanceof ActionDialogFragment));
                Fragment fragment = (Fragment) next;
                if (fragment != null) {
                    ((ActionDialogFragment) fragment).dismissAllowingStateLoss();
                } else {
                    fragment = null;
                }
                ActionDialogFragment actionDialogFragment = (ActionDialogFragment) (fragment instanceof ActionDialogFragment ? fragment : fallback);
                return;
            }
            case 24:
                host.dismissLoading();
                return;
            case 25:
                host.dismissLoading();
                return;
            case 26:
                BaseResultActivity.showToast(host);
                host.dismissLoading();
                return;
            case 27:
                BaseResultActivity.showToast(host);
                host.dismissLoading();
                return;
            case 28:
                BaseResultActivity.showToast(host);
                host.dismissLoading();
                return;
            default: {
                // Loading is dismissed before the check, so it clears whether or not the action is
                // allowed. A null host.action reaches checkActionAllowed as null.
                host.dismissLoading();
                BaseAction currentAction = host.action;
                if (currentAction != null) {
                    action = currentAction;
                    fallback = action;
                }
                if (host.checkActionAllowed(action)) {
                    host.onRewardResult(showCondition);
                    host.onContentLaidOut();
                    host.updateWatermark(2, false);
                }
                return;
            }
        }
    }
}
