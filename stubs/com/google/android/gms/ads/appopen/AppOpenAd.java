// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the registry serves only 19.0.1, which lacks this API.
// Only the members the app calls; no network: every load fills with a placeholder ad (PlaceholderAd).
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.PlaceholderAd;
import com.google.android.gms.ads.ResponseInfo;

/** Load fills with a placeholder on the main thread (or answers "no fill", code 3, when a test set PlaceholderAd.noFill). */
public abstract class AppOpenAd {
    public static void load(Context context, String adUnitId, AdRequest request, int orientation, AppOpenAdLoadCallback callback) {
        PlaceholderAd.post(() -> {
            if (PlaceholderAd.noFill) callback.onAdFailedToLoad(PlaceholderAd.noFillError());
            else callback.onAdLoaded(new Placeholder(adUnitId));
        });
    }

    public abstract String getAdUnitId();

    public abstract ResponseInfo getResponseInfo();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(OnPaidEventListener listener);

    public abstract void show(Activity activity);

    public abstract static class AppOpenAdLoadCallback extends AdLoadCallback<AppOpenAd> {}

    /** A placeholder app-open ad: its show reports shown, impression and paid event, then dismissed. */
    private static final class Placeholder extends AppOpenAd {
        private final String adUnitId;
        private final ResponseInfo responseInfo = PlaceholderAd.newResponse();
        private FullScreenContentCallback callback;
        private OnPaidEventListener paidListener;
        private boolean shown;

        Placeholder(String adUnitId) { this.adUnitId = adUnitId; }

        @Override public String getAdUnitId() { return adUnitId; }

        @Override public ResponseInfo getResponseInfo() { return responseInfo; }

        @Override public FullScreenContentCallback getFullScreenContentCallback() { return callback; }

        @Override public void setFullScreenContentCallback(FullScreenContentCallback callback) { this.callback = callback; }

        @Override public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }

        @Override public void show(Activity activity) {
            if (shown) {
                PlaceholderAd.showAgain(callback);
                return;
            }
            shown = true;
            PlaceholderAd.showFullScreen(() -> callback, () -> paidListener, null);
        }
    }
}
