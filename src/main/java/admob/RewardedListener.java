/*
 * Load, full-screen and earned-reward callbacks a rewarded ad consumer must implement.
 */
package admob;

import com.google.android.gms.ads.OnUserEarnedRewardListener;

public interface RewardedListener extends FullScreenListener, AdLoadListener, OnUserEarnedRewardListener {}
