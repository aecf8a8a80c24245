/*
 * Broadcasts full-screen events to every listener of one of two global holders: kind 0 targets
 * InterstitialHolder.INSTANCE.listeners, and any other kind targets
 * RewardedHolder.INSTANCE.listeners. Each callback copies the LinkedHashSet into a list with
 * CollectionsKt.toList before looping, so listeners run in insertion order and may add or remove
 * themselves during a call without disturbing the loop. A listener added during a broadcast first
 * hears the next event. Every element is cast to the holder's listener type, so each set must hold
 * only InterstitialListener or only RewardedListener objects.
 */
package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

public final class FullScreenCallback extends FullScreenContentCallback {
    // 0: oyentes intersticiales; otro valor: oyentes de recompensa
    public final int kind;

    /**
     * The holders create one instance each: InterstitialHolder passes 0 and RewardedHolder passes
     * 1.
     */
    public FullScreenCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onAdClicked() {
        int kind = this.kind;
        if (kind == 0) {
            // Example: with listeners {A, B}, A.notifyClicked() runs before B.notifyClicked(), and
            // if A unregisters inside its call, B is still notified from the copied list.
            for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
                ((InterstitialListener) interstitialListener).notifyClicked();
            }
        } else {
            for (Object rewardedListener : CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners)) {
                ((RewardedListener) rewardedListener).notifyClicked();
            }
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        int kind = this.kind;
        if (kind == 0) {
            for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
                ((InterstitialListener) interstitialListener).notifyDismissed();
            }
        } else {
            for (Object rewardedListener : CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners)) {
                ((RewardedListener) rewardedListener).notifyDismissed();
            }
        }
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        int kind = this.kind;
        if (kind == 0) {
            // The same AdError instance is passed to each listener in turn.
            for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
                ((InterstitialListener) interstitialListener).notifyShowFailed(adError);
            }
        } else {
            for (Object rewardedListener : CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners)) {
                ((RewardedListener) rewardedListener).notifyShowFailed(adError);
            }
        }
    }

    @Override
    public final void onAdImpression() {
        int kind = this.kind;
        if (kind == 0) {
            for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
                ((InterstitialListener) interstitialListener).notifyImpression();
            }
        } else {
            for (Object rewardedListener : CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners)) {
                ((RewardedListener) rewardedListener).notifyImpression();
            }
        }
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // Same dispatch as the if/else callbacks: case 0 is interstitial, and default covers every
        // other kind, including values other than 1.
        switch (this.kind) {
            case 0:
                for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
                    ((InterstitialListener) interstitialListener).notifyShowed();
                }
                break;
            default:
                for (Object rewardedListener : CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners)) {
                    ((RewardedListener) rewardedListener).notifyShowed();
                }
                break;
        }
    }
}
