/*
 * This is the feedback screen. On creation it focuses the text field and asks for the soft
 * keyboard, and the back icon calls finish(). On submit it hides the keyboard, then passes the
 * click to ClickHandler along with the text field and this activity. A flag set in onCreate
 * decides whether onResume wipes the field.
 */
package com.torvitec.video.module.setting

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

import app.dialog.BaseActivity
import app.subscribe.binding.ActivityFeedbackBinding
import app.history.FeedbackBindingFactory
import ai.draw.ui.ClickHandler

class FeedbackActivity : BaseActivity<ActivityFeedbackBinding>(
    FeedbackBindingFactory.INSTANCE as (android.view.LayoutInflater) -> ActivityFeedbackBinding
) {

    lateinit var inputMethodManager: InputMethodManager

    private var clearFeedbackOnResume = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is true only on a fresh start. After recreation from saved state, the restored text
        // is kept because onResume skips clearing it.
        clearFeedbackOnResume = savedInstanceState == null
        val binding = binding as ActivityFeedbackBinding
        val feedback = binding.etFeedback
        binding.ivBack.setOnClickListener{ finish() }
        feedback.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is requested right after focus, so it targets the feedback field.
        inputMethodManager.showSoftInput(feedback, InputMethodManager.SHOW_FORCED)
        binding.btnSubmit.setOnClickListener{
            //隐藏软键盘
            inputMethodManager.hideSoftInputFromWindow(feedback.windowToken, 0)
            // The keyboard is hidden before the click is handed on, so it is already down when
            // ClickHandler runs.
            ClickHandler(3, feedback, this).onClick(it)
        }
    }

    override fun onResume() {
        super.onResume()
        val binding = binding as ActivityFeedbackBinding
        // The field is cleared only on the first resume, so text typed before leaving the screen is
        // kept on return.
        if (clearFeedbackOnResume) {
            binding.etFeedback.setText("")
            clearFeedbackOnResume = false
        }
    }
}
