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
                // Not clickable afterwards, so the camera task and permission request start only
                // once.
                v.isSelected = true
                v.isClickable = false

                val t = target as CameraFragment
                DelayedExecutor.post(CameraFragmentTask(t, 1))
                d_2.s(t, arrayOf("android.permission.CAMERA"), CameraPermissionHandler(true, t), 12)
            }
            12 -> if (ClickThrottle.instance.allowClick()) {
                (target as CartoonActionAdapter).run {
                    // The tag must hold an Int index into actions.
                    actionHandler.invoke(actions[v.tag as Int])
                }
            }
            14 -> (target as WebViewActivity).finish()
            16 -> {
                val t = target as GifEditorActivity
                if (v == t.binding.titleBar.ivBack) {
                    t.onBackPressed()
                } else if (v == t.binding.titleBar.tvRight) {
                    t.requestStoragePermission(true) {
                        t.requestSaveFinal()
                    }
                } else if (v == t.binding.btnLastFrame) {
                    t.lifecycleScope.launch {
                        t.applyLastFrame()
                    }
                } else if (v == t.binding.btnReset) {
                    t.lifecycleScope.launch {
                        t.resetFrames()
                    }
                } else if (v == t.playButton) {
                    // The selected state means paused. Selecting pauses with pause(3), and
                    // deselecting resumes.
                    v.isSelected = !v.isSelected
                    if (v.isSelected) {
                        t.stopPlay(3)
                    } else {
                        t.startPlay(false)
                    }
                } else if (v == t.binding.btnPlayerTab) {
                    if (ClickThrottle.instance.allowClick()) {
                        t.lifecycleScope.launch {
                            t.showPlayerTab(v)
                        }
                    }
                } else if (v == t.binding.btnEditorTab) {
                    if (ClickThrottle.instance.allowClick()) {
                        t.lifecycleScope.launch {
                            t.showEditorTab(v)
                        }
                    }
                } else if (v == t.binding.btnStepBack) {
                    if (ClickThrottle.instance.allowClick()) {
                        // Step back to the previous multiple of 10
                        val progress = t.seekBar.progress
                        // For example, 37 goes to 30 and 40 goes to 30. At 10 or less the bar goes
                        // to 0, never below.
                        if (progress > 0) {
                            var count = 10
                            if (progress > 10) {
                                val restCount = progress % 10
                                if (restCount > 0) {
                                    count = restCount
                                }
                            } else {
                                count = progress
                            }
                            t.seekBar.progress = t.seekBar.progress - count
                            t.seekBar.progress
                        }
                    }
                } else if (v == t.binding.btnStepForward) {
                    if (ClickThrottle.instance.allowClick()) {
                        // Step forward to the next multiple of 10
                        val progress = t.seekBar.progress
                        // For example, 37 goes to 40 and 40 goes to 50. Nothing happens once
                        // progress equals max.
                        if (progress < t.seekBar.max) {
                            var count = 10
                            if (progress % 10 > 0) {
                                val restCount = 10 - progress % 10
                                count = restCount
                            }
                            t.seekBar.progress = t.seekBar.progress + count
                            t.seekBar.progress
                        }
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
