/*
 * Loads one AdMob rewarded ad for an AdRequestInfo and reports the outcome through the base
 * loader's onLoaded and onLoadFailed. Loads started by startAd arrive through RewardedLoadAdapter,
 * which calls those methods directly, so the notifyLoaded and notifyLoadFailed overrides run only
 * when something dispatches through the RewardedListener interface. The full-screen and reward
 * callbacks are empty, and isAdReady always reports false.
 */
package admob;

import android.content.Context;
import android.os.SystemClock;

import androidx.lifecycle.Lifecycle;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;

import ad.loader.AdRequestInfo;
import ad.loader.BaseAdLoader;

import ad.util.AdUtils;

public final class RewardedRequest extends BaseAdLoader implements RewardedListener {
    public RewardedRequest(AdRequestInfo request) {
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
        // Unlike the interstitial request, no inherited state is cleared before the failure is
        // reported.
        onLoadFailed(AdUtils.toResult(error));
    }

    @Override
    public final void notifyLoaded(Object ad) {
        // The ad goes straight into a RewardedResponse; unlike the interstitial path, no ad unit
        // id, response info or paid-event hook is set here.
        RewardedAd rewardedAd = (RewardedAd) ad;
        onLoaded(new RewardedResponse(rewardedAd, this.request));
    }

    @Override
    public final void notifyShowFailed(AdError error) {
    }

    @Override
    public final void notifyShowed() {
    }

    @Override
    public final void onUserEarnedReward(RewardItem rewardItem) {
    }

    @Override
    public final String getRequestName() {
        return "AdMobRewardedVideoRequest";
    }

    @Override
    public final boolean isAdReady() {
        return false;
    }

    /**
     * Same order as the interstitial request: take the timestamp, register, load through a
     * callback bound to this request, then attach the owner or the context. Always returns true.
     */
    @Override
    public final boolean startAd(Context context, Lifecycle owner) {
        this.startTime = SystemClock.elapsedRealtime();
        // The timeout is cast to int because the builder takes int milliseconds.
        AdRequest adRequest = new AdRequest.Builder()
                .setHttpTimeoutMillis(
                        (int) this.request.getLoadTimeout()
                )
                .build();
        AdUtils.register(this);
        RewardedAd.load(
                context.getApplicationContext(),
                this.request.getAdsId(),
                adRequest,
                new RewardedLoadAdapter(this)
        );
        adRequest.isTestDevice(context);
        if (owner != null) {
            attachLifecycle(owner);
            return true;
        }
        attachContext(context);
        return true;
    }
}
