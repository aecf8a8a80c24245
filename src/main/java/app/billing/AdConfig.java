package app.billing;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.lifecycle.Lifecycle;

import java.lang.ref.WeakReference;

/** Where an ad shows, held weakly: an activity or a view group, and the lifecycle it lives by. */
public abstract class AdConfig {
    public final WeakReference<?> targetRef;
    public final WeakReference<?> viewRef;
    public final WeakReference<Lifecycle> lifecycleRef;

    public AdConfig(KeyEvent.Callback target, Lifecycle lifecycle) {
        this.targetRef = new WeakReference<>(target);
        this.viewRef = targetRef;
        this.lifecycleRef = new WeakReference<>(lifecycle);
    }

    public abstract Object getTarget();

    /** The target still there to show into, or null. */
    public Object currentAd() {
        return getTarget();
    }

    public Lifecycle getLifecycle() {
        return lifecycleRef.get();
    }

    public Activity getActivity() {
        Object target = getTarget();
        return target instanceof Activity ? (Activity) target : null;
    }
}
