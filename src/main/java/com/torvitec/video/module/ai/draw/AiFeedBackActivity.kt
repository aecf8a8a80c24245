/*
 * Shows the feedback page. It sets the title, gives the three option views the Roboto medium
 * typeface and wires the back, cancel and submit buttons. All three buttons share
 * AiFeedBackClickListener and are told apart by the integer they pass: 0 for back, 1 for cancel
 * and 2 for submit.
 */
package com.torvitec.video.module.ai.draw

import ai.draw.ui.AiFeedBackClickListener
import android.os.Bundle
import app.dialog.BaseActivity
import app.subscribe.binding.ActivityAiFeedbackBinding
import app.util2.FontCache
import app.util2.ViewUtils

class AiFeedBackActivity : BaseActivity<ActivityAiFeedbackBinding>(
    ActivityAiFeedbackBinding::inflate
) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = binding
        // The cast turns the listener into the function type that setClickAction takes.
        ViewUtils.setClickAction(root.titleBar.ivBack, AiFeedBackClickListener(this, 0) as (android.view.View) -> Any?)
        root.titleBar.tvTitle.setText(2131820855)
        listOf(root.cbOption1, root.cbOption2, root.cbOption3).forEach { tv ->
            tv.setTypeface(FontCache.getTypeface(tv.context, "font/roboto_medium.ttf"), 0)
        }
        ViewUtils.setClickAction(root.btnSubmit, AiFeedBackClickListener(this, 2) as (android.view.View) -> Any?)
        ViewUtils.setClickAction(root.btnCancel, AiFeedBackClickListener(this, 1) as (android.view.View) -> Any?)
    }

    companion object {
        /** The page's default mode; the click listener reads it first. */
        const val defaultFlags = 0
    }
}
