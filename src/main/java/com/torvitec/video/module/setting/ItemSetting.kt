/*
 * This is a reusable settings row. It inflates its layout into itself and sets its label from the
 * first entry of its styleable attributes, and two setters can change the label later. Only the
 * XML-inflation constructor exists, so the view cannot be built from code with a context alone.
 */
package com.torvitec.video.module.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitec.video.R
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRtlImageView
import androidx.viewbinding.ViewBindings

class ItemSetting : ConstraintLayout {
    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.pairAttrsH)
        val name = typedArray.getString(0)
        // The typed array is recycled right after the one string is read, so nothing else may be
        // read from it afterwards.
        typedArray.recycle()
        // The layout is attached to this view, so the returned view is this layout itself.
        val view = LayoutInflater.from(context).inflate(2131492935, this, true)
        // both child views of the inflated layout are required
        val imageView = ViewBindings.findChildViewById<AppCompatRtlImageView>(view, 2131296692)
        // The label is looked up only when the image is found. A null tvName therefore covers both
        // missing views, and missingId names the first one absent.
        val tvName = if (imageView != null) ViewBindings.findChildViewById<AppCompatRobotoMediumTextView>(view, 2131297159) else null
        if (tvName == null) {
            val missingId = if (imageView == null) 2131296692 else 2131297159
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
        }
        tvName.text = name
    }

    /**
     * Both setters look the label up again and do nothing if it is absent.
     */
    fun setTvName(id: Int) {
        findViewById<TextView>(2131297159)?.setText(id)
    }
    fun setTvName(name: String) {
        findViewById<TextView>(2131297159)?.text = name
    }
}
