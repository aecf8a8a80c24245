/*
 * Starts the AI drawing progress with its two title strings and shows the dialog, then looks up
 * the currently selected item in the style list's SelectionAdapter.
 */
package ai.draw.ui

import app.subscribe.binding.ActivityAiDrawBinding
import com.torvitec.video.R
import com.torvitec.video.module.ai.draw.AIDrawActivity

internal suspend fun favoriteStyleCoroutine(
    activity: AIDrawActivity,
    style: String,
) {
    activity.startProgress(R.string.aidrawing, R.string.ai_create_name)
    activity.showProgressDialog() // 显示进度框
    val adapter = (activity.binding as ActivityAiDrawBinding).styleList.adapter as SelectionAdapter
    adapter.itemList[adapter.selectedIndex]
    // 此处总是以 NullPointerException 结束
    throw NullPointerException()
}
