package com.torvitec.video.module.seg

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.widget.FrameLayout
import app.aging2.ImageSource
import app.funny.cartoon.VideoExporter
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable

/**
 * Hosts the Lottie animation a tracker renders its frames from: once the animation the tracker
 * set is loaded, each of its frames (with the tracker's images) is recorded at the tracker's frame
 * size into the tracker's frame list, and the tracker may go on to combine them.
 */
class LottieSpaceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val lottieView = LottieAnimationView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        it.addLottieOnCompositionLoadedListener { composition ->
            val tracker = exporter as? VideoExporter ?: return@addLottieOnCompositionLoadedListener
            val drawable = it.drawable as LottieDrawable
            val bounds = composition.bounds
            val matrix = Matrix().apply {
                setScale(tracker.frameWidth.toFloat() / bounds.width(), tracker.frameHeight.toFloat() / bounds.height())
            }
            val count = composition.durationFrames.toInt()
            for (index in 0 until count) {
                drawable.frame = index
                val frame = ImageSource(index, count)
                drawable.draw(frame.picture.beginRecording(tracker.frameWidth, tracker.frameHeight), matrix)
                frame.picture.endRecording()
                tracker.imagePaths.add(frame)
            }
            tracker.readyToCombine.set(true)
        }
    }

    /** The tracker rendering through this view. */
    var exporter: ILottieSpaceView? = null
}
