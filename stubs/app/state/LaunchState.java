package app.state;

import android.content.Context;

/**
 * Stand-in for the buy-channel attribution SDK's launch state (teldevex, an outside SDK that can't be had,
 * see app/config/Defaults.java): the SDK is not configured, so its attribution is never ready.
 */
public final class LaunchState {
    private static final LaunchState NOT_CONFIGURED = new LaunchState();

    public static LaunchState get(Context context) {
        return NOT_CONFIGURED;
    }

    public boolean isReady() {
        return false;
    }
}
