/*
 * Builds a selectable subscription row in code: an icon at the start, centered vertically, with a
 * title above a subtitle to its right. The title and subtitle are public properties created before
 * the constructor body, so callers can set their text. The constructor gives each child a
 * generated id and links them with ConstraintLayout constraints. setSelected switches between a
 * background resource and a flat dark color, and dims the title when the row is not selected.
 */
package com.torvitec.video.subscribe.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Constraints
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRobotoTextView
import app.util2.ViewUtils

class SubscribeLayoutView : ConstraintLayout {

    val titleView = AppCompatRobotoMediumTextView(context, null).also {
        it.textSize = 18f
        it.setTextColor(Color.WHITE)
        it.gravity = Gravity.CENTER
    }

    val subtitleView = AppCompatRobotoTextView(context).also {
        it.textSize = 10f
        it.setTextColor(Color.WHITE)
        it.gravity = Gravity.CENTER
        it.alpha = 0.6f
    }


    /**
     * Only the background and the title alpha change; the subtitle stays at 0.6 alpha in both
     * states.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)

        if (selected) {
            titleView.alpha = 1f
            setBackgroundResource(2131231220)
        } else {
            titleView.alpha = 0.8f
            setBackgroundColor(Color.parseColor("#161616"))
        }
    }


    /**
     * This is the only constructor, so the row can be inflated or built in code with a null attrs.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val imageView = AppCompatImageView(getContext(), null).also {
            it.setImageResource(2131231198)
        }

        // The ids are set before any layout params refer to them; the title's bottom constraint
        // points at subtitleView.id.
        imageView.id = generateViewId()
        titleView.id = generateViewId()
        subtitleView.id = generateViewId()

        val icLayoutParam = Constraints.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.startToStart = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
            it.marginStart = ViewUtils.dpToPxInContext(18, context)
        }

        addView(imageView, icLayoutParam)

        // Width 0 fills the constraints, so the title spans from the icon's end plus 18dp to the
        // parent's end minus 54dp.
        val titleLayoutParam = Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            it.startToEnd = imageView.id
            it.endToEnd = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToTop = subtitleView.id
            it.marginStart = ViewUtils.dpToPxInContext(18, context)
            it.marginEnd = ViewUtils.dpToPxInContext(54, context)
        }

        addView(titleView, titleLayoutParam)

        // The subtitle reuses the title's horizontal span and sits between the title's bottom and
        // the parent's bottom.
        val subTitleLayoutParam = Constraints.LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            it.startToStart = titleView.id
            it.endToEnd = titleView.id
            it.topToBottom = titleView.id
            it.bottomToBottom = LayoutParams.PARENT_ID
        }

        addView(subtitleView, subTitleLayoutParam)
    }

}
