package com.torvitec.video.activity

import abtest.SceneConfig
import android.app.Activity
import android.content.Intent

/**
 * The end of launchSubscribe: with the scene's paywall config, the paywall opens for it (extras
 * subscribe_bean, scene_tab = source, scene_remark = extra) and callback gets true; without one
 * (no config, unknown scene, scene switched off) no paywall opens and callback gets false.
 * [enabled] is the caller's flag (bit 32 of the launch mask clears it).
 */
class SubscribeLaunchCallback(
    val callback: Function1<Any?, Any?>?,
    val activity: Activity,
    val sceneId: Int,
    val source: String?,
    val extra: String?,
    val enabled: Boolean,
) {
    fun onResult(bean: SceneConfig?) {
        if (bean == null) {
            callback?.invoke(false)
            return
        }
        val intent = Intent(activity, SubscribeActivity::class.java)
        intent.putExtra("subscribe_bean", bean)
        intent.putExtra("scene_tab", source)
        intent.putExtra("scene_remark", extra)
        activity.startActivity(intent)
        callback?.invoke(true)
    }
}
