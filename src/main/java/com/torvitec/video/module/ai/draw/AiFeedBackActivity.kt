package com.torvitec.video.module.ai.draw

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
        ViewUtils.setClickAction(root.titleBar.ivBack) { finish() }
        root.titleBar.tvTitle.setText(2131820855)
        // All three options share the cached Roboto Medium face. Style 0 keeps it at normal
        // weight.
        listOf(root.cbOption1, root.cbOption2, root.cbOption3).forEach { tv ->
            tv.setTypeface(FontCache.getTypeface(tv.context, "font/roboto_medium.ttf"), 0)
        }
        ViewUtils.setClickAction(root.btnSubmit) { }
        ViewUtils.setClickAction(root.btnCancel) { }
    }
}
