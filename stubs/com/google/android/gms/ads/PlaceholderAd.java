// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the registry serves only 19.0.1, which lacks this API.
// The steps the placeholder ads share: every load fills with a plain placeholder ad, unless a test's own call sets noFill.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;
import java.util.function.Supplier;

public final class PlaceholderAd {
    /** Set only by a test's own call: every load then answers "no fill" (code 3), as a network with no ad to give. */
    public static volatile boolean noFill;

    private PlaceholderAd() {}

    /** Runs the step on the main thread after the caller has returned, as the SDK hands on its callbacks. */
    public static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    public static LoadAdError noFillError() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null);
    }

    /** The response of one filled load: its own id, no mediation adapter. */
    public static ResponseInfo newResponse() {
        return new ResponseInfo(UUID.randomUUID().toString());
    }

    /** What a placeholder ad earns: nothing, precision unknown. */
    public static AdValue paidValue() {
        return new AdValue(0, "USD", 0L);
    }

    /**
     * A full-screen ad's show, in the SDK's order: shown, impression and paid event; then the reward, when there is one;
     * then dismissed. The callback and paid listener are read at each step, as the app may change them in between.
     */
    public static void showFullScreen(Supplier<FullScreenContentCallback> callback, Supplier<OnPaidEventListener> paid,
            Runnable reward) {
        post(() -> {
            FullScreenContentCallback shown = callback.get();
            if (shown != null) {
                shown.onAdShowedFullScreenContent();
                shown.onAdImpression();
            }
            OnPaidEventListener listener = paid.get();
            if (listener != null) listener.onPaidEvent(paidValue());
            post(() -> {
                if (reward != null) reward.run();
                FullScreenContentCallback closed = callback.get();
                if (closed != null) closed.onAdDismissedFullScreenContent();
            });
        });
    }

    /** A second show of the same ad fails, as in the SDK (code 1: the ad was reused). */
    public static void showAgain(FullScreenContentCallback callback) {
        post(() -> {
            if (callback != null) callback.onAdFailedToShowFullScreenContent(
                    new AdError(1, "The ad has already been shown.", "com.google.android.gms.ads"));
        });
    }
}
