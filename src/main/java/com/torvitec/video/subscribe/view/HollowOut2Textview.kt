/*
 * Draws text and two side images filled with a moving five-stop gold gradient. Each frame, the
 * images and the text are drawn into an offscreen bitmap. A prebuilt gradient bitmap is then
 * painted over them with SRC_ATOP, shifted sideways by width * offsetValue, so color lands only on
 * pixels already drawn. The result is copied to the screen canvas. onSizeChanged drops both cached
 * bitmaps so that onDraw rebuilds them at the new size; the animator starts after inflation and is
 * cancelled on detach.
 */
package com.torvitec.video.subscribe.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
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
import com.torvitec.video.R
import ui.anim.AnimationUpdateListener

class HollowOut2Textview : AppCompatTextView {

    companion object {
        val DEFAULT_FLAG = 0
    }

    @JvmOverloads
    constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = DEFAULT_FLAG
    ) : super(
        context, attrs, defStyleAttr
    )

    /**
     * Horizontal shift of the gradient as a fraction of the view width. For example, 0.5 on a 200
     * px view moves the gradient bitmap 100 px right, and -1 or 1 moves it fully off the view.
     */
    var offsetValue = 0.0f
    /**
     * Runs from -1 to 1 over 1500 ms with ease-in-out and restarts forever. Each update goes to
     * AnimationUpdateListener, built with index 0 and this view. It is started only in
     * onFinishInflate.
     */
    private val animator = ValueAnimator.ofFloat(-1.0f, 1.0f).also {
        it.duration = 1500
        it.repeatCount = Animation.INFINITE
        it.repeatMode = ValueAnimator.RESTART
        it.interpolator = AccelerateDecelerateInterpolator()
        it.addUpdateListener(
            AnimationUpdateListener(
                0, this@HollowOut2Textview
            )
        )
    }
    /**
     * Fills only the rectangle given by setBounds in onSizeChanged; onDraw renders it once into
     * gradientBitmap for each size.
     */
    private val gradient = GradientDrawable(
        GradientDrawable.Orientation.BL_TR, intArrayOf(
            Color.parseColor("#D3A54C"),
            Color.parseColor("#DCB758"),
            Color.parseColor("#FFF8C1"),
            Color.parseColor("#D9B254"),
            Color.parseColor("#D3A54C")
        )
    )

    private val startBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.img_hollow_background)
    private val endBitmap =
        BitmapFactory.decodeResource(resources, R.drawable.img_hollow_foreground)

    private val bounds: RectF = RectF()

    private var textBitmap: Bitmap? = null
    private var gradientBitmap: Bitmap? = null
    /**
     * SRC_ATOP keeps the destination alpha, so the gradient colors only the pixels already covered
     * by the images or the text.
     */
    private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).also {
        it.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Reused for every frame; it draws into textBitmap once that bitmap has been created.
     */
    private val offscreenCanvas = Canvas()

    init {
        setTextColor(Color.parseColor("#D3A54C"))
        // The text paint is also passed to drawBitmap for the side images, so its settings apply
        // to both.
        paint.style = Paint.Style.FILL_AND_STROKE
    }

    override fun onDraw(canvas: Canvas) {
        bounds.right = width.toFloat()
        bounds.bottom = height.toFloat()
        // Bitmap.createBitmap rejects a zero width or height, so nothing is allocated before
        // layout. Both bitmaps are made at the first non-empty size and again after each size change.
        if (width > 0 && height > 0) {
            if (gradientBitmap == null) {
                gradientBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                gradient.draw(Canvas(gradientBitmap!!))
            }
            if (textBitmap == null) {
                textBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                offscreenCanvas.setBitmap(textBitmap)
            }
        }

        // Text and side images go into an offscreen bitmap; the shifted gradient is then painted only over them (SRC_ATOP).
        offscreenCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        offscreenCanvas.drawBitmap(startBitmap, 0f, 0f, paint)
        offscreenCanvas.drawBitmap(endBitmap, width.toFloat() - endBitmap.width, 0f, paint)
        // The text is drawn into the offscreen canvas, not the screen one, so it reaches the
        // screen only through the final copy below.
        super.onDraw(offscreenCanvas)
        gradientBitmap?.let { bitmap ->
            offscreenCanvas.drawBitmap(bitmap, width * offsetValue, 0f, maskPaint)
        }
        // While the size is still zero, no bitmap exists and this draws nothing.
        textBitmap?.let { bitmap: Bitmap ->
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        animator.cancel()
    }

    /**
     * The gradient bounds are set before the bitmaps are cleared, so the next onDraw fills a new w
     * x h gradient bitmap with the resized gradient.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradient.setBounds(0, 0, w, h)
        gradientBitmap = null
        textBitmap = null
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        animator.start()
    }
}
