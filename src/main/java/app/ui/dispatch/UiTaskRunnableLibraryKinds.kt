// Branches of UiTaskRunnable for kinds nothing in the app constructs: copies of CameraX camera2 and camera-control internals, kept out of the build.
// Kinds 0 and 2 (zoom flag delegate, loading page) are also here: nothing in the app constructs them.

package app.ui.dispatch

import com.torvitec.video.activity.LoadingActivity
import app.ui.dispatch3.UiActionRunnable
import app.dispatch7.TypedDelegate
import app.dispatch2.ActionFailure
import app.player.FlagChangedEvent
import app.player.PlayerHolder
import app.dialog.CancelDismissDialogFragment
import app.future.Tasks
import app.camera.CameraTask
import toast.ToastUtils
import databinding.ActivityLoadingBinding

/**
 * type picks the branch, and task is cast to that branch's class, so a task of another class fails
 * at the cast. param is the flag each branch applies. Types other than 0, 1, 2 and 5 do nothing.
 */
private fun UiTaskRunnable.libraryKinds() {
        when (type) {
            0 -> {
                val oldDelegate = task as TypedDelegate
                val b = oldDelegate.secondary!! as PlayerHolder
                // The flag is written and event 23 is sent only on a change, so a repeat call with
                // the same param sends nothing.
                if (b.player.flagEnabled != param) {
                    b.player.flagEnabled = param
                    b.player.zoomState.sendEvent(
                        23,
                        FlagChangedEvent(param)
                    )
                }
            }
            1 -> {
                val d = task as androidx.camera.camera2.internal.A_2
                d.D0 = param
                // J(false) runs only when the new value is true and I0 equals 4; setting false
                // only stores the value.
                if (d.D0) {
                    if (d.I0 == 4) {
                        d.J(false)
                    }
                }
            }
            2 -> {
                val t = task as LoadingActivity
                // The dialog is dismissed only if it is added or showing, and the reference is
                // cleared either way, so a later call skips the dismiss.
                if (t.loadingDialog != null) {
                    val e = t.loadingDialog
                    if (e!!.isAdded || e.showing) {
                        e.dismiss()
                    }
                }
                t.loadingDialog = null

                val binding = t.binding as ActivityLoadingBinding
                // 0 is View.VISIBLE, so the view is shown whatever param is; only the toast
                // depends on param.
                binding.binding2.visibility = 0


                if (param) {
                    ToastUtils.show(2131820845)

                }

            }
            5 -> {
                val a = task as CancelDismissDialogFragment
                // Nothing happens unless active changes. Becoming active runs the pending update
                // once, and the flag is cleared right after scheduling rather than on completion.
                // Becoming inactive fails the waiting completer and drops it, so it is never
                // completed twice.
                if (a.active != param) {
                    a.active = param
                    if (param) {
                        if (a.pendingUpdate) {
                            val t2 = Tasks.future(androidx.camera.camera2.internal.i_2(0, a.cameraControl))
                            CameraTask.wrap(t2)
                                .addListener(
                                    UiActionRunnable(7, a),
                                    a.executor
                                )
                            a.pendingUpdate = false
                        }
                    } else {
                        val exception = ActionFailure("The camera control has became inactive.")
                        val completer = a.completer
                        if (completer != null) {
                            completer.setException(exception)
                            a.completer = null
                        }
                    }
                }
            }
        }
}
