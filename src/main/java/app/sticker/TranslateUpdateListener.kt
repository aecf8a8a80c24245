/*
 * Moves a sticker by dx and dy over the course of an animation, posting a StickerEvent after each
 * step.
 */
package app.sticker

import android.animation.ValueAnimator
import app.util2.ViewUtils

class TranslateUpdateListener(val dx: Float, val dy: Float, val view: StickerBitmap, val layer: Int) : ValueAnimator.AnimatorUpdateListener {
    var last: Float = 0.0f

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        // Applies only the change since the previous frame, so with dx 100 and values 0.3 then 0.5
        // it moves 30 then 20. Because last starts at 0 and is never reset, one instance covers
        // one run.
        val delta = progress - last
        last = progress
        val deltaX = dx * delta
        val deltaY = dy * delta
        view.matrix.postTranslate(deltaX, deltaY)
        ViewUtils.postEvent(StickerEvent(1, layer, null, 4))
    }
}
