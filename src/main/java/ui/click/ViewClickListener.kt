/*
 * Dispatches clicks for several unrelated screens through one listener: kind picks a branch that
 * casts target and then closes an activity, posts a camera task with a camera permission handler,
 * runs an adapter action, drives GIF editor buttons, or dismisses a popup and posts an event
 * carrying the view id. State that must last between clicks is kept on the view itself.
 */
package ui.click

import android.view.View
import androidx.camera.core.d_2
import androidx.lifecycle.lifecycleScope
import app.camera2.CameraFragmentTask
import app.camera2.CameraPermissionHandler
import app.cartoon.CartoonActionAdapter
import com.torvitec.video.activity.WebViewActivity
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.album.fragment.CameraFragment
import com.torvitec.video.module.gif.GifEditorActivity
import device.info.ClickThrottle
import app.util2.postEvent
import kotlinx.coroutines.launch
import options.OptionClickEvent
import popup.AppPopupWindow
import app.executor.DelayedExecutor

/** Click listener shared by many screens; `kind` selects the target type and the action taken. */
class ViewClickListener(val kind: Int, val target: Any?) :
    View.OnClickListener {
    /**
     * Each kind casts target to one fixed type, so a mismatched kind and target throws
     * ClassCastException. Kinds without a branch do nothing.
     */
    override fun onClick(v: View) {
        when (kind) {
            2 -> (target as AIDrawActivity).finish()
            10 -> {
                // The view is marked selected and unclickable before the camera work starts, so
                // repeat taps are ignored; nothing in this branch re-enables it.
                v.isSelected = true
                v.isClickable = false

                val t = target as CameraFragment
                DelayedExecutor.post(CameraFragmentTask(t, 1))
                d_2.s(t, arrayOf("android.permission.CAMERA"), CameraPermissionHandler(true, t), 12)
            }
            12 -> if (ClickThrottle.instance.allowClick()) {
                (target as CartoonActionAdapter).run {
                    // The view's tag must hold an Int that indexes actions; a null or non-Int tag
                    // throws. Clicks the throttle refuses do nothing.
                    actionHandler.invoke(actions[v.tag as Int])
                }
            }
            14 -> (target as WebViewActivity).finish()
            16 -> {
                val t = target as GifEditorActivity
                // Views are matched by identity against the editor's controls; any other view does
                // nothing.
                if (v == t.binding.titleBar.ivBack) {
                    t.onBackPressed()
                } else if (v == t.binding.titleBar.tvRight) {
                    t.requestStoragePermission(true) {
                        t.requestSaveFinal()
                    }
                } else if (v == t.playButton) {
                    // Selection doubles as play state: a tap that selects stops playback with
                    // argument 3, and the next tap deselects and restarts it.
                    v.isSelected = !v.isSelected
                    if (v.isSelected) {
                        t.stopPlay(3)
                    } else {
                        t.startPlay(false)
                    }
                }
            }
            17 -> {
                (target as AppPopupWindow).dismiss()
                postEvent(OptionClickEvent(v.id))
            }
            else -> {
            }
        }
    }
}
