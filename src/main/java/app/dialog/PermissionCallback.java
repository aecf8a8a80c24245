/*
 * Wraps another permission callback and, on Android 14 (API 34) and newer when AlarmConfig reports
 * partial media access, moves READ_MEDIA_VIDEO and READ_MEDIA_IMAGES from the denied list to the
 * granted one before forwarding. Both values of kind run the same steps, and the wrapped callback
 * is called exactly once with the possibly adjusted arguments.
 */
package app.dialog;

import android.os.Build;

import app.AppContextHolder;

import com.torvitec.video.AppApplication;

import app.util2.AlarmConfig;
import app.util2.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import kotlin.Lazy;

public final class PermissionCallback implements permission.PermissionCallback {
    public final int kind;

    public final permission.PermissionCallback callback;

    public PermissionCallback(permission.PermissionCallback callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onPermissionResult(boolean allGranted, ArrayList granted, List denied) {
        permission.PermissionCallback target = this.callback;
        switch (this.kind) {
            case 0:
                Lazy lazyDefault = AlarmConfig.lazyDefault;
                // On Android 14+, media permissions denied under partial access count as granted
                if (Build.VERSION.SDK_INT >= 34) {
                    Lazy lazy = ViewUtils.lazyValue;
                    AppApplication appApplication = AppApplication.instance;
                    // Example: denied = [READ_MEDIA_VIDEO, READ_MEDIA_IMAGES] and granted = []
                    // give denied = [] and granted = both, and allGranted becomes true; if denied
                    // also held CAMERA, CAMERA stays there and allGranted keeps its incoming
                    // value.
                    if (AlarmConfig.hasPartialMediaAccess(AppContextHolder.getContext())) {
                        if (denied.contains("android.permission.READ_MEDIA_VIDEO")) {
                            // remove drops only the first occurrence, so a duplicated entry would
                            // leave one copy in denied.
                            denied.remove("android.permission.READ_MEDIA_VIDEO");
                            granted.add("android.permission.READ_MEDIA_VIDEO");
                        }
                        if (denied.contains("android.permission.READ_MEDIA_IMAGES")) {
                            denied.remove("android.permission.READ_MEDIA_IMAGES");
                            granted.add("android.permission.READ_MEDIA_IMAGES");
                        }
                        if (denied.isEmpty()) {
                            // allGranted is only raised to true here, never lowered.
                            allGranted = true;
                        }
                    }
                }
                target.onPermissionResult(allGranted, granted, denied);
                break;
            default:
                Lazy lazyDefault2 = AlarmConfig.lazyDefault;
                if (Build.VERSION.SDK_INT >= 34) {
                    Lazy lazy2 = ViewUtils.lazyValue;
                    AppApplication appApplication2 = AppApplication.instance;
                    if (AlarmConfig.hasPartialMediaAccess(AppContextHolder.getContext())) {
                        if (denied.contains("android.permission.READ_MEDIA_VIDEO")) {
                            denied.remove("android.permission.READ_MEDIA_VIDEO");
                            granted.add("android.permission.READ_MEDIA_VIDEO");
                        }
                        if (denied.contains("android.permission.READ_MEDIA_IMAGES")) {
                            denied.remove("android.permission.READ_MEDIA_IMAGES");
                            granted.add("android.permission.READ_MEDIA_IMAGES");
                        }
                        if (denied.isEmpty()) {
                            allGranted = true;
                        }
                    }
                }
                target.onPermissionResult(allGranted, granted, denied);
                break;
        }
    }
}
