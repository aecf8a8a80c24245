/*
 * Forwards the full-screen content events of one ad to a single AppOpenResponse: click, dismiss,
 * show failure and shown each call the matching notify method, while an impression only triggers a
 * null check of target.
 */
package admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class FullScreenAdapter extends FullScreenContentCallback {
    /**
     * Set once in the constructor; every forwarded event goes to this response.
     */
    public final AppOpenResponse target;

    public FullScreenAdapter(AppOpenResponse appOpenResponse) {
        this.target = appOpenResponse;
    }

    @Override
    public final void onAdClicked() {
        this.target.notifyClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        this.target.notifyDismissed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        this.target.notifyShowFailed(adError);
    }

    @Override
    public final void onAdImpression() {
        this.target.getClass();
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        this.target.notifyShowed();
    }
}
