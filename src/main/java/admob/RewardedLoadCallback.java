/*
 * Broadcasts one rewarded load result to every RewardedHolder listener. Both callbacks iterate a
 * list copied from the LinkedHashSet, so listeners run in insertion order and may unregister
 * mid-broadcast; an empty set does nothing.
 */
package admob;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Iterator;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {
    @Override
    public final void onAdLoaded(RewardedAd ad) {
        for (Object rewardedListener : CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners)) {
            ((RewardedListener) rewardedListener).notifyLoaded(ad);
        }
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError error) {
        // Same copied list as in onAdLoaded, walked with an explicit iterator.
        Iterator iterator = CollectionsKt.toList((LinkedHashSet) RewardedHolder.INSTANCE.listeners).iterator();
        while (iterator.hasNext()) {
            ((RewardedListener) iterator.next()).notifyLoadFailed(error);
        }
    }
}
