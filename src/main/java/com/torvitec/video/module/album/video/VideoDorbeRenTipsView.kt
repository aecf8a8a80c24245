/*
 * A ConstraintLayout holding one image view that fills it; setData turns the value into an Int,
 * passes the view and that Int to d_2.P, and loads the result into the same view.
 */
package com.torvitec.video.module.album.video

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.d_2

class VideoDorbeRenTipsView
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : ConstraintLayout(context, attrs, 0) {
        val imageView: AppCompatImageView =
            AppCompatImageView(context).also {
                // -1 for both sizes means match parent in width and height.
                addView(it, LayoutParams(-1, -1))
            }

        fun setData(data: Any?) {
            // Null or a non-Number throws here; a fractional number is truncated, e.g. 3.7 becomes
            // 3.
            setData((data as Number).toInt())
        }

        fun setData(data: Int) {
            imageView.let {
                d_2.P(it, data).into(it)
            }
        }
    }
