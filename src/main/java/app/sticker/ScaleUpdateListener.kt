/*
 * Drives a zoom-and-pan of one sticker: each frame rebuilds its matrix from tempMatrix, scales
 * around focus by the interpolated ratio and then shifts it by the same fraction of dx and dy.
 */
package app.sticker

import android.animation.ValueAnimator
import android.graphics.PointF
import app.util2.ViewUtils

class ScaleUpdateListener(val scaleFrom: Float, val scaleTo: Float, val dx: Float, val dy: Float, val view: StickerBitmap, val focus: PointF, val layer: Int) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animator: ValueAnimator) {
        val progress = animator.animatedValue as Float
        // The scale is taken relative to tempMatrix, so scaleFrom 2, scaleTo 4 and progress 0.5
        // give 3 / 2 = 1.5; scaleFrom must be non-zero because it is the divisor.
        val scale = (scaleFrom + (scaleTo - scaleFrom) * progress) / scaleFrom
        val deltaX = dx * progress
        val deltaY = dy * progress
        view.matrix.set(view.tempMatrix)
        view.matrix.postScale(scale, scale, focus.x, focus.y)
        view.matrix.postTranslate(deltaX, deltaY)
        ViewUtils.postEvent(StickerEvent(1, layer, null, 4))
    }
}
