package com.torvitec.video.module.seg

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView

/**
 * Hosts the Lottie animation a tracker renders its frames from.
 */
class LottieSpaceView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    val lottieView = LottieAnimationView(context).also {
        addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The tracker rendering through this view. */
    var exporter: ILottieSpaceView? = null
}
