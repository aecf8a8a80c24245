/*
 * Applies the closing frame of a sticker scale animation: frames are skipped until the animated
 * value reaches 1 or the shared state is already finished, then the matrix is rebuilt from
 * tempMatrix.
 */
package app.sticker

import android.animation.ValueAnimator
import app.util2.ViewUtils
import common.InitState

class FinishScaleListener(val state: InitState, val view: StickerBitmap, val layer: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val dy = animator.animatedValue as Float
        // Once one frame reaches 1, finished stays true, so every later frame is applied too; for
        // example, 0.5 is skipped and 1.0 is applied.
        if (dy < 1 && !state.finished) {
            return
        }
        state.finished = true
        view.matrix.set(view.tempMatrix)
        view.matrix.postScale(dy, dy, view.center.x, view.center.y)
        ViewUtils.postEvent(StickerEvent(1, layer, null, 4))
    }
}
