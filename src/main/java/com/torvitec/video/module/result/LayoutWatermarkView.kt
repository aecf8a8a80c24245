/*
 * A ConstraintLayout that holds the result watermark. Once inflation finishes it binds its
 * children, and clicks on both the watermark image and the button go to one shared handler.
 * binding stays null until onFinishInflate, so showWatermarkImage does nothing before that.
 * setData only stores a callback for other code to read.
 */
package com.torvitec.video.module.result

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.LayoutWatermarkBinding
import app.aging.BranchLambda as ResultClickHandler
import viewext.setSingleClickListener

/**
 * 结果页水印视图。
 */
class LayoutWatermarkView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var binding: LayoutWatermarkBinding? = null

    /** 由 [setData] 设置的回调。 */
    var dataCallback: ((View) -> Unit)? = null

    // 两个子视图共用的点击处理
    val clickListener = ResultClickHandler(22, this)

    /**
     * Uses GONE rather than INVISIBLE, so a hidden image gives up its space.
     */
    fun showWatermarkImage(show: Boolean) {
        val current = binding
        if (current != null) {
            (current.watermarkImage as AppCompatImageView).visibility = if (show) View.VISIBLE else View.GONE
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The children are bound only after inflation, because bind needs them to be present.
        val inflated = LayoutWatermarkBinding.bind(this)
        binding = inflated
        val watermarkImage = inflated.watermarkImage as AppCompatImageView
        val listener = clickListener
        watermarkImage.setSingleClickListener(listener)
        (inflated.watermarkButton as AppCompatImageView).setSingleClickListener(listener)
    }

    /**
     * Takes any value and casts it to the callback type; null clears the stored callback.
     */
    fun setData(o: Any?) {
        @Suppress("UNCHECKED_CAST")
        setData(o as ((View) -> Unit)?)
    }

    fun setData(data: ((View) -> Unit)?) {
        dataCallback = data
    }
}
