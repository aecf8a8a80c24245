/*
 * Shows the page opened after a result is saved. It reads the action and optional display extras
 * lazily from the intent and reports the save once on each onCreate. The close and done buttons
 * only finish the page. Back press goes through closePage, which posts CloseSaveSuccessEvent
 * before finishing. The companion offers a pressed-state scale effect for any view.
 */
package com.torvitec.video.module.ai.draw

import aidraw.CloseSaveSuccessEvent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import app.dialog.BaseActivity
import com.torvitec.video.module.action.BaseAction
import app.subscribe.binding.ActivityAiSaveSuccessBinding
import app.util2.ViewUtils

class AiSaveSuccessActivity : BaseActivity<ActivityAiSaveSuccessBinding>(
    ActivityAiSaveSuccessBinding::inflate
) {
    /**
     * Throws if "extra_action" is missing; AiDrawResultActivity.openSaveSuccess puts it in.
     */
    private val action by lazy { intent.getSerializableExtra("extra_action") as BaseAction }
    private val title by lazy { intent.getStringExtra("title") }
    private val subTitle by lazy { intent.getStringExtra("subTitle") }
    private val mainImage by lazy { intent.getStringExtra("mainImage") }
    private val buttonText by lazy { intent.getStringExtra("buttonText") }
    /**
     * The card is shown when the extra is absent.
     */
    private val showCard by lazy { intent.getBooleanExtra("showCard", true) }
    /**
     * Falls back to an empty list when no "items" extra was passed.
     */
    private val items by lazy { intent.getParcelableArrayListExtra<Parcelable>("items") ?: ArrayList() }

    private var pendingCount = 0
    private val pendingItems = arrayListOf<Any>()
    private val itemClickAction: (View) -> Unit = { }

    private fun closePage() {
        ViewUtils.postEvent(CloseSaveSuccessEvent())
        finish()
    }

    override fun onBackPressed() {
        closePage()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs again if the activity is recreated, so the save can be reported more than
        // once.
        action.reportSave()
        with(binding) {
            ViewUtils.setClickAction(btnClose) { finish() }
            root.postOnAnimation { }
            ViewUtils.setClickAction(btnDone) { finish() }
        }
    }

    companion object {
        // Shrinks the view slightly and keeps its bottom edge in place while pressed.
        fun applyPressedScale(view: View, pressed: Boolean) {
            if (pressed) {
                // Scaling about the default centre pivot moves the bottom edge up by (1 - 0.9375)
                // * height / 2, and this translation moves it back. For a 200px tall view that is
                // 6.25px.
                view.translationY = (1 - 0.9375f) * view.height / 2
                view.scaleX = 0.9375f
                view.scaleY = 0.9375f
                return
            }
            view.translationY = 0.0f
            view.scaleX = 1.0f
            view.scaleY = 1.0f
        }
    }
}
