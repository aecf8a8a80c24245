package com.torvitec.video.module.home.alphavideo

import alpha.AlphaConfig
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.dispatch7.TaggedDispatcher
import app.ui.tasks.AlphaHolder
import com.bumptech.glide.manager.f_2

class VideoAlphaView : FrameLayout {

    /**
     * Only the inflation constructor exists, so this view needs an AttributeSet. The default style
     * is 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    private var alphaPlayer: AlphaHolder? = null
    private val clickHandler = TaggedDispatcher(20, this)
    private var videoPlayer: AlphaConfig? = null
    private val mediaCache = f_2(10)

    override fun onFinishInflate() {
        super.onFinishInflate()
    }

}
