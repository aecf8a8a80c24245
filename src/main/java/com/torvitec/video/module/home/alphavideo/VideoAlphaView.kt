/*
 * A FrameLayout that carries player-related state in public mutable properties, with scaleType
 * defaulting to ScaleAspectFill; onFinishInflate does nothing beyond calling super.
 */
package com.torvitec.video.module.home.alphavideo

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.dispatch7.TaggedDispatcher
import app.ui.tasks.AlphaHolder
import app.value.ScaleType

class VideoAlphaView : FrameLayout {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    var alphaPlayer: AlphaHolder? = null
    private val clickHandler = TaggedDispatcher(this)
    var videoPlayer: Any? = null
    var playerListener: Any? = null
    var scaleType = ScaleType.ScaleAspectFill
    var videoParams: Any? = null

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

}
