/*
 * Gathers the context, activity manager and screen metrics and picks a size multiplier: 1 on API
 * 26 and up, 4 below that, and 0 on a low-RAM device at API 26 or higher.
 */
package app.image.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import app.common.ScreenDimensions;

public final class CacheSizeCalculator {
    public static final int DEFAULT_MULTIPLIER;
    public final ActivityManager activityManager;
    public final Context context;
    public final ScreenDimensions displayMetrics;
    public float multiplier;

    public CacheSizeCalculator(Context context) {
        this.multiplier = DEFAULT_MULTIPLIER;
        this.context = context;
        // "activity" is the system service name that yields the ActivityManager.
        this.activityManager = (ActivityManager) context.getSystemService("activity");
        this.displayMetrics = new ScreenDimensions(context.getResources().getDisplayMetrics());
        // Only API 26+ devices are checked here; a low-RAM one overrides the static default with
        // 0.
        if (android.os.Build.VERSION.SDK_INT >= 26 && this.activityManager.isLowRamDevice()) {
            this.multiplier = 0.0f;
        }
    }

    static {
        // Computed once when the class loads, from the running SDK level.
        int i;
        if (android.os.Build.VERSION.SDK_INT >= 26) {
            i = 1;
        } else {
            i = 4;
        }
        DEFAULT_MULTIPLIER = i;
    }
}
