/*
 * Pre-draw callback whose type picks the target: type 0 calls p(0) on a CoordinatorLayout, and any
 * other type refreshes a BlurController. Both return true so the frame still draws, and the target
 * must match the type or the cast fails.
 */
package app.coordinator;

import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import blur.BlurController;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final int type;
    public final Object target;

    public PreDrawListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    public final boolean onPreDraw() {
        switch (this.type) {
            case 0:
                ((CoordinatorLayout) this.target).p(0);
                return true;
            default:
                ((BlurController) this.target).updateBlur();
                return true;
        }
    }
}
