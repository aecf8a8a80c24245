/*
 * Image view that mirrors its drawing horizontally when the app declares RTL support and the
 * view's layout direction is RTL. A Camera rotated 180° about the Y axis fills flipMatrix.
 * onSizeChanged rebuilds the matrix around the view's centre, and draw applies it between a canvas
 * save and restore.
 */
package com.torvitec.video.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Camera
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

@Suppress("LeakingThis")
/* custom view */
class AppCompatRtlImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    private val flipMatrix = Matrix()
    private val camera = Camera()

    init {
        camera.run {
            save()
            rotateY(180f)
            getMatrix(flipMatrix)
            restore()
        }
    }

    final override fun draw(canvas: Canvas) {
        canvas.save()
        // FLAG_SUPPORTS_RTL reflects the manifest's supportsRtl setting, so without it no
        // mirroring happens even in RTL layouts.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_SUPPORTS_RTL != 0
            && layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            canvas.concat(flipMatrix)
        }
        super.draw(canvas)
        // restore undoes the flip, so drawing that follows on the same canvas is not mirrored.
        canvas.restore()
    }

    final override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val flip = camera.run {
            save()
            rotateY(180f)
            getMatrix(flipMatrix)
            restore()
            flipMatrix
        }

        // Taking w=100 and h=40: the pre-translation moves the centre (50,20) to the origin, the
        // rotation maps x to -x, and the post-translation moves it back. So x=10 lands at 90 and
        // the image stays inside its bounds.
        flip.preTranslate(-w * .5f, -h * .5f)
        flip.postTranslate(w * .5f, h * .5f)
    }
}
