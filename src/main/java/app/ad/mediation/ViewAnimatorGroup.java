/*
 * Holds a group of items and uses the running flag to start or cancel view animations together.
 * start applies the shared duration, interpolator and listener to each ViewAnimation, then starts
 * its view's animator; stop cancels each one. Because of the running flag, a second start or stop
 * in a row returns at once.
 */
package app.ad.mediation;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import animation.AnimatorGroupListener;
import app.view.ViewAnimation;

public final class ViewAnimatorGroup {
    public final Object items;
    public Object interpolator;
    public Object listener;
    public Object updateListener;
    public boolean running;
    public long duration;

    // Mode 1 groups view animations; any other mode holds lifecycle maps with empty defaults.
    public ViewAnimatorGroup(int mode) {
        switch (mode) {
            case 1:
                // A value of -1 means no shared duration, since start only applies values of 0 or
                // more.
                duration = -1;
                updateListener = new AnimatorGroupListener(this);
                items = new ArrayList<ViewAnimation>();
                return;
            default:
                items = new LinkedHashMap<>();
                interpolator = new LinkedHashMap<>();
                listener = new EmptyAdInfo();
                updateListener = new EmptyLifecycleListener();
                return;
        }
    }

    public void start() {

        if (running) {
            return;
        }

        // Settings go on view.animate() before its start call, so the started animation uses them.
        // Views already cleared from viewRef are skipped.
        for (ViewAnimation animator : (ArrayList<ViewAnimation>) items) {
            if (duration >= 0) {
                animator.setDuration(duration);
            }
            if (interpolator != null) {
                View view = (View) animator.viewRef.get();
                if (view != null) {
                    view.animate().setInterpolator((Interpolator) interpolator);
                }
            }
            if (listener != null) {
                animator.setListener((AnimatorGroupListener) updateListener);
            }
            View view = (View) animator.viewRef.get();
            if (view != null) {
                view.animate().start();
            }
        }
        // running is set only after every item has been handled.
        running = true;
    }

    public void stop() {

        if (!running) {
            return;
        }
        for (ViewAnimation animator : (ArrayList<ViewAnimation>) items) {
            animator.cancel();
        }
        // Cleared here, so a later start runs the group again.
        running = false;
    }
}
