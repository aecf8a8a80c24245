/*
 * Gesture listener that returns true from onDoubleTap, so the detector treats every double tap as
 * handled.
 */
package gesture.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;

import config.AlphaConfig;

public final class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final AlphaConfig callback;

    public DoubleTapListener(AlphaConfig callback) {
        super();
        this.callback = callback;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent event) {
        event.getX();
        callback.getClass();
        event.getY();
        return true;
    }
}
