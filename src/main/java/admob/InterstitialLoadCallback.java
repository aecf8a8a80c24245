/*
 * Broadcasts one interstitial load result to every listener of InterstitialHolder.INSTANCE,
 * passing the InterstitialAd or the LoadAdError on unchanged. The set is copied to a list first,
 * so listeners can unregister while being notified, and an empty set makes both callbacks do
 * nothing.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    @Override
    public final void onAdLoaded(InterstitialAd ad) {
        for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
            ((InterstitialListener) interstitialListener).notifyLoaded(ad);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        for (Object interstitialListener : CollectionsKt.toList((LinkedHashSet) InterstitialHolder.INSTANCE.listeners)) {
            ((InterstitialListener) interstitialListener).notifyLoadFailed(loadAdError);
        }
    }
}
