/*
 * Global singleton for interstitial listeners; the static load and full-screen callbacks broadcast
 * to INSTANCE's listeners, so INSTANCE is assigned first.
 */
package admob;

import ad.loader.BaseHolder;

public final class InterstitialHolder extends BaseHolder {
    public static final InterstitialHolder INSTANCE;
    public static final InterstitialLoadCallback loadCallback;
    public static final FullScreenCallback fullScreenCallback;

    static {
        INSTANCE = new InterstitialHolder(0);
        loadCallback = new InterstitialLoadCallback();
        fullScreenCallback = new FullScreenCallback(0);
    }

    public InterstitialHolder(int i) {
        super(i);
    }
}
