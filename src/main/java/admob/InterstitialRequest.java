/*
 * Loads one AdMob interstitial for an AdRequestInfo and turns the outcome into the base loader's
 * onLoaded or onLoadFailed. startAd stamps the start time, builds an AdRequest with the request's
 * timeout, registers the request, then loads through a private callback that calls notifyLoaded or
 * notifyLoadFailed. A loaded ad is wrapped in an InterstitialResponse carrying its ad unit id,
 * response info and a paid-event hook. The full-screen notify methods do nothing, and isAdReady
 * always reports false.
 */
package admob;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import ad.loader.AdRequestInfo;
import ad.loader.AdResponse;
import ad.loader.BaseAdLoader;


import ad.util.AdUtils;

public final class InterstitialRequest extends BaseAdLoader implements InterstitialListener {
    public InterstitialRequest(AdRequestInfo request) {
        super(request);
    }

    @Override
    public final void notifyClicked() {
    }

    @Override
    public final void notifyDismissed() {
    }

    @Override
    public final void notifyImpression() {
    }

    @Override
    public final void notifyLoadFailed(LoadAdError error) {
        // adView, inherited from BaseAdLoader, is cleared before the failure is reported.
        this.adView = null;
        onLoadFailed(AdUtils.toResult(error));
    }

    @Override
    public final void notifyLoaded(Object ad) {
        InterstitialAd interstitialAd = (InterstitialAd) ad;
        AdResponse interstitialAdResponse = new InterstitialResponse(
                interstitialAd,
                this.request
        );
        // Both fields are filled before onLoaded, so whatever receives the response sees them; a
        // null ad leaves both null instead of throwing.
        interstitialAdResponse.adUnitId = interstitialAd != null ? interstitialAd.getAdUnitId() : null;
        interstitialAdResponse.responseInfo = interstitialAd != null ? interstitialAd.getResponseInfo() : null;
        if(interstitialAd != null) {
            // Every paid event builds a fresh ReportTask for this response and reports at once; a
            // null ad gets no hook.
            interstitialAd.setOnPaidEventListener(adValue -> new ReportTask(adValue, interstitialAdResponse).report());
        }
        onLoaded(interstitialAdResponse);
    }

    @Override
    public final void notifyShowFailed(AdError error) {
    }

    @Override
    public final void notifyShowed() {
    }

    @Override
    public final String getRequestName() {
        return "AdMobInterstitialAdRequest";
    }

    @Override
    public final boolean isAdReady() {
        return false;
    }

    @Override
    public final boolean startAd(Context context, Lifecycle owner) {
        this.startTime = SystemClock.elapsedRealtime();
        // The builder takes int milliseconds, so the load timeout is cast to int.
        AdRequest adRequest = new AdRequest.Builder()
                .setHttpTimeoutMillis(
                        (int) this.request.getLoadTimeout()
                )
                .build();
        AdUtils.register(this);
        // Results come back through a callback owned by this request only.
        InterstitialAd.load(
                context.getApplicationContext(),
                this.request.getAdsId(),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        notifyLoaded(interstitialAd);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        notifyLoadFailed(loadAdError);
                    }
                }
        );
        adRequest.isTestDevice(context);
        // A lifecycle owner, when given, is attached instead of the context.
        if (owner != null) {
            attachLifecycle(owner);
            return true;
        }
        attachContext(context);
        return true;
    }
}
