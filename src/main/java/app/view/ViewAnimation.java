/*
 * Holds one view through a weak reference and forwards duration, listener and cancel to that
 * view's animator. Each call first checks that the view still exists, so once it has been
 * collected every call does nothing.
 */
package app.view;

import android.view.View;

import java.lang.ref.WeakReference;

import animation.AnimatorGroupListener;

/** One view's animation in a ViewAnimatorGroup; the view is held weakly. */
public final class ViewAnimation {
    public final WeakReference<View> viewRef;

    public ViewAnimation(View view) {
        this.viewRef = new WeakReference<>(view);
    }

    public void setDuration(long duration) {
        View view = viewRef.get();
        if (view != null) {
            // view.animate() returns the view's one shared animator, so this duration applies to
            // the animations started through it next.
            view.animate().setDuration(duration);
        }
    }

    public void setListener(AnimatorGroupListener listener) {
        View view = viewRef.get();
        if (view != null) {
            view.animate().setListener(listener);
        }
    }

    public void cancel() {
        View view = viewRef.get();
        if (view != null) {
            view.animate().cancel();
        }
    }
}
