/*
 * Turns an app component on or off through the package manager and logs the outcome under one
 * shared tag. Failures are caught and only logged, so callers get no signal.
 */
package app.util;

import android.content.ComponentName;
import android.content.Context;

import util.CameraUtils;

public abstract class PackageManagerHelper {
    public static final String logTag = androidx.work.n_2.g("PackageManagerHelper");

    public static void setComponentEnabled(Context context, Class<?> cls, boolean enabled) {
        String state = enabled ? "enabled" : "disabled";
        String tag = logTag;
        try {
            // State 1 is ENABLED and 2 is DISABLED; flag 1 (DONT_KILL_APP) keeps the app process
            // running across the change.
            context.getPackageManager().setComponentEnabledSetting(new ComponentName(context, cls.getName()), enabled ? 1 : 2, 1);
            androidx.work.n_2.d().b(tag, cls.getName() + " " + state);
        } catch (Exception e) {
            androidx.work.n_2.d().b(tag, CameraUtils.joinThree(cls.getName(), " could not be ", state), e);
        }
    }
}
