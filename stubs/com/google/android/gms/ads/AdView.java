// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the registry serves only 19.0.1, which lacks this API.
// Only the members the app calls; no network, every load answers "no fill".
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) { super(context); }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) {}

    public ResponseInfo getResponseInfo() { return null; }

    /** Answers "no fill" on the main thread. */
    public void loadAd(AdRequest request) {
        AdListener listener = adListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onAdFailedToLoad(
                new LoadAdError(3, "No fill.", "com.google.android.gms.ads", null, null)));
    }

    public void destroy() {}

    public void resume() {}

    public void pause() {}
}
