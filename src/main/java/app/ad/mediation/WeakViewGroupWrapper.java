/*
 * An AdConfig that returns the ViewGroup it weakly holds. The result is null once the view is
 * collected, and unlike the activity wrapper it makes no liveness check.
 */
package app.ad.mediation;

import android.view.KeyEvent;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

import app.billing.AdConfig;

public final class WeakViewGroupWrapper extends AdConfig {

    public WeakViewGroupWrapper(KeyEvent.Callback target, Lifecycle lifecycle) {
        super(target, lifecycle);
    }

    @Override
    public final Object getTarget() {
        WeakReference<ViewGroup> wr = (WeakReference<ViewGroup>) targetRef;
        return (ViewGroup) wr.get();
    }
}
