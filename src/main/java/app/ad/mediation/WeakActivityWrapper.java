/*
 * An AdConfig that hands out its Activity only while that activity is still usable.
 */
package app.ad.mediation;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

import app.billing.AdConfig;

public final class WeakActivityWrapper extends AdConfig {

    public WeakActivityWrapper(KeyEvent.Callback target, Lifecycle lifecycleOwner) {
        super(target, lifecycleOwner);
    }

    @Override
    public final Activity getTarget() {
        WeakReference<Activity> wr = (WeakReference<Activity>) targetRef;
        Activity activity = wr.get();
        if (activity != null) {
            // A finishing or destroyed activity counts as gone, so callers get null just as they
            // would after the activity has been garbage collected.
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
            return activity;
        }
        return null;
    }
}
