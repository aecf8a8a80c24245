/*
 * Runs one endless horizontal translation animation on a target view inside a LayoutHighLightBtn.
 * Mode 0 sweeps the view across the button, and any other mode shakes it in place. Before
 * starting, it cancels the animator held in the matching slot on the button (first slot for the
 * sweep, second for the shake) and then stores the new one there. Because of this, posting the
 * task again replaces the running animation instead of stacking a second one on the same property.
 */
package com.torvitec.video.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util2.ViewUtils;

import java.util.Arrays;

public final class HighLightBtnAnimTask implements Runnable {
    public final int mode;

    public final LayoutHighLightBtn button;
    public final View targetView;

    public HighLightBtnAnimTask(LayoutHighLightBtn layoutHighLightBtn, View view, int mode) {

        this.mode = mode;
        this.button = layoutHighLightBtn;
        this.targetView = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final View targetView = this.targetView;
        final LayoutHighLightBtn button = this.button;
        switch (this.mode) {
            case 0:
                // Sweeps the view across the whole button width.
                float[] a2 = {-targetView.getWidth(), targetView.getWidth() + button.getWidth()};
                Animator animator = button.getFirstAnimator();
                if (animator != null) {
                    animator.cancel();
                }

                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(targetView, "translationX", Arrays.copyOf(a2, 2));
                // Repeat mode 1 is ValueAnimator.RESTART and a count of -1 is INFINITE, so each
                // 500 ms pass jumps back to the start.
                ofFloat.setRepeatMode(1);
                ofFloat.setRepeatCount(-1);
                ofFloat.setInterpolator(new LinearInterpolator());
                ofFloat.setDuration(500L);

                ofFloat.start();
                // Storing the animator lets the next sweep run cancel it.
                button.setFirstAnimator(ofFloat);
                return;
            default:
                // Shakes the view horizontally by 8dp to each side.
                float floatDpToPxValue = ViewUtils.floatDpToPxValue(8.0f);
                Animator animator2 = button.getSecondAnimator();
                if (animator2 != null) {
                    animator2.cancel();
                }

                // The five keyframes go 0, +d, 0, -d, 0, so each cycle starts and ends at rest and
                // the restart never jumps.
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(targetView, "translationX", new float[]{0.0f, floatDpToPxValue, 0.0f, -floatDpToPxValue, 0.0f});
                ofFloat2.setRepeatMode(1);
                ofFloat2.setRepeatCount(-1);
                ofFloat2.setInterpolator(new LinearInterpolator());
                ofFloat2.setDuration(500L);

                ofFloat2.start();
                button.setSecondAnimator(ofFloat2);
                return;

        }
    }
}
