/*
 * Image view whose height is measured under the same constraint as its width, because onMeasure
 * passes the width measure spec for both dimensions.
 */
package com.torvitec.video.module.album.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 通过重写 {@link android.view.View#onMeasure(int, int)} 方法，
 * 确保控件的宽度和高度始终相等。
 */
class WidthHeightEqualsImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {

    }


    public override fun onMeasure(width: Int, height: Int) {
        super.onMeasure(width, width)
    }

}
