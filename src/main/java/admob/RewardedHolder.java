/*
 * Global singleton for rewarded listeners; its static load callback and FullScreenCallback(1)
 * broadcast to INSTANCE's listeners, so INSTANCE is assigned first.
 */
package admob;

import ad.loader.BaseHolder;

public final class RewardedHolder extends BaseHolder {
    public static final RewardedHolder INSTANCE;
    public static final RewardedLoadCallback loadCallback;
    public static final FullScreenCallback fullScreenCallback;

    static {
        INSTANCE = new RewardedHolder(0);
        loadCallback = new RewardedLoadCallback();
        fullScreenCallback = new FullScreenCallback(1);
    }

    public RewardedHolder(int i) {
        super(i);
    }
}
