// Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads): the registry serves only 19.0.1, which lacks this API.
// Only the members the app calls; no network: every load fills with a placeholder ad (PlaceholderAd).
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/** A banner: a load fills it with a placeholder (a solid view with the word "Ad"); its first time on screen is its impression. */
public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private OnPaidEventListener paidListener;
    private ResponseInfo responseInfo;
    private boolean impressed;
    private boolean destroyed;

    public AdView(Context context) { super(context); }

    public AdSize getAdSize() { return adSize; }

    public void setAdSize(AdSize adSize) { this.adSize = adSize; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdListener(AdListener listener) { this.adListener = listener; }

    public void setOnPaidEventListener(OnPaidEventListener listener) { this.paidListener = listener; }

    public ResponseInfo getResponseInfo() { return responseInfo; }

    /** Fills the banner on the main thread, or answers "no fill" (code 3) when a test set PlaceholderAd.noFill. */
    public void loadAd(AdRequest request) {
        PlaceholderAd.post(() -> {
            if (destroyed) return;
            if (PlaceholderAd.noFill) {
                if (adListener != null) adListener.onAdFailedToLoad(PlaceholderAd.noFillError());
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setTextColor(Color.DKGRAY);
            placeholder.setBackgroundColor(Color.LTGRAY);
            removeAllViews();
            addView(placeholder, new LayoutParams(adSize == null ? LayoutParams.MATCH_PARENT : (int) (adSize.getWidth() * density),
                    (int) ((adSize == null ? 50 : adSize.getHeight()) * density)));
            responseInfo = PlaceholderAd.newResponse();
            if (adListener != null) adListener.onAdLoaded();
            if (isAttachedToWindow()) impress();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (responseInfo != null) impress();
    }

    /** The first time the filled banner is on screen: impression and paid event. */
    private void impress() {
        if (impressed) return;
        impressed = true;
        PlaceholderAd.post(() -> {
            if (destroyed) return;
            if (adListener != null) adListener.onAdImpression();
            if (paidListener != null) paidListener.onPaidEvent(PlaceholderAd.paidValue());
        });
    }

    public void destroy() { destroyed = true; }

    public void resume() {}

    public void pause() {}
}
