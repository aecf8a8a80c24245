/*
 * Draws text and two side images as windows onto a moving orange gradient. Each frame, the
 * gradient is drawn shifted by width * offsetValue. Then a layer is filled black, and the images
 * and text are drawn into it with a DST_OUT paint that erases the black wherever they fall.
 * Restoring the layer leaves the gradient visible only through those shapes. The animator starts
 * after inflation and stops on detach.
 */
package com.torvitec.video.subscribe.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import androidx.appcompat.widget.AppCompatTextView
import ui.anim.AnimationUpdateListener

class HollowOutTextview : AppCompatTextView {

    companion object {
        val DEFAULT_FLAG = 0
    }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_FLAG
    ) : super(
        context, attrs, defStyleAttr
    )

    var offsetValue = 0.0f
    /**
     * Same -1 to 1, 1500 ms loop as the gold variant, but the update listener gets index 1.
     */
    private val animator = ValueAnimator.ofFloat(-1.0f, 1.0f).also {
        it.duration = 1500
        it.repeatCount = Animation.INFINITE
        it.repeatMode = ValueAnimator.RESTART
        it.interpolator = AccelerateDecelerateInterpolator()
        it.addUpdateListener(
            AnimationUpdateListener(
                1, this@HollowOutTextview
            )
        )
    }
    private val gradient = GradientDrawable(
        GradientDrawable.Orientation.BL_TR, intArrayOf(
            Color.parseColor("#FFAB2F"),
            Color.parseColor("#FFCC40"),
            Color.parseColor("#FFDD89"),
            Color.parseColor("#FFC93E"),
            Color.parseColor("#FFAD30")
        )
    )

    private val startBitmap =
        BitmapFactory.decodeResource(resources, 2131231052)
    private val endBitmap =
        BitmapFactory.decodeResource(resources, 2131231053)

    private val bounds: RectF = RectF()

    init {
        // Because the text paint erases instead of painting, the text drawn by super.onDraw and
        // the side images become holes in the black layer.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()


        canvas.save()
        // At offsetValue -1 the gradient lies wholly left of the view, at 1 wholly right, and at 0
        // it covers the view exactly.
        canvas.translate(width * offsetValue, 0f)
        gradient.draw(canvas)
        canvas.restore()

        // A black layer over the gradient; text and side images are cut out of it (DST_OUT) so the gradient shows through.
        val nc = canvas.saveLayer(bounds, null)
        canvas.drawColor(Color.BLACK)
        canvas.drawBitmap(startBitmap, 0f, 0f, paint)
        canvas.drawBitmap(endBitmap, width.toFloat() - endBitmap.width, 0f, paint)
        super.onDraw(canvas)
        // Restoring composites the cut-out black layer over the gradient drawn above; the layer is
        // limited to bounds, which was just set to the view size.
        canvas.restoreToCount(nc)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Without these bounds the gradient drawn in onDraw would cover no area.
        gradient.setBounds(0, 0, w, h)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        animator.start()
    }
}
