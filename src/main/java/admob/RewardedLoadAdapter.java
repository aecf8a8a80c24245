/*
 * Binds one rewarded load to the RewardedRequest that started it, without going through
 * RewardedHolder's listeners. A failure passes through AdUtils.toResult to onLoadFailed; a success
 * is wrapped, together with the request's AdRequestInfo, in a RewardedResponse and passed to
 * onLoaded.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import ad.util.AdUtils;

public final class RewardedLoadAdapter extends RewardedAdLoadCallback {
    public final RewardedRequest request;

    public RewardedLoadAdapter(RewardedRequest rewardedRequest) {
        this.request = rewardedRequest;
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        RewardedRequest rewardedRequest = this.request;
        // getClass() only throws if the adapter was built with a null request.
        rewardedRequest.getClass();
        rewardedRequest.onLoadFailed(AdUtils.toResult(loadAdError));
    }

    @Override // com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
    public final void onAdLoaded(RewardedAd rewardedAd) {
        RewardedRequest rewardedRequest = this.request;
        rewardedRequest.onLoaded(new RewardedResponse(rewardedAd, rewardedRequest.request));
    }
}
