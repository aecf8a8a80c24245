package app.ui.dispatch

import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.activity.LoadingActivity
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import app.ui.dispatch3.UiActionRunnable
import app.dispatch7.TypedDelegate
import app.dispatch2.ActionFailure
import app.player.FlagChangedEvent
import app.player.PlayerHolder
import app.player2.PlayerEngine
import app.dialog.BaseActivity
import app.dialog.CancelDismissDialogFragment
import app.dialog.LightDialog
import app.future.Tasks
import app.camera.CameraTask
import toast.ToastUtils
import app.subscribe.binding.ActivityAiNorbeVelBinding
import databinding.ActivityLoadingBinding

class UiTaskRunnable(
    private val task: Any,
    private val param: Boolean,
    private val type: Int,
) : Runnable {

    override fun run() {
        // type picks how task is cast; a mismatch throws ClassCastException, and any type outside
        // 0 to 5 is treated as a BaseActivity.
        when (type) {
            0 -> {
                val oldDelegate = task as TypedDelegate
                val b = oldDelegate.secondary!! as PlayerHolder
                // Only a real change writes the flag and sends event 23, so repeating the same
                // value sends nothing.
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
                // Stored before the check, so the follow-up call runs only when param is true and
                // I0 is 4.
                d.D0 = param
                if (d.D0) {
                    if (d.I0 == 4) {
                        d.J(false)
                    }
                }
            }
            2 -> {
                val t = task as LoadingActivity
                if (t.loadingDialog != null) {
                    val e = t.loadingDialog
                    // Dismissed only when attached or showing; the reference is cleared either
                    // way.
                    if (e!!.isAdded || e.showing) {
                        e.dismiss()
                    }
                }
                t.loadingDialog = null

                val binding = t.binding as ActivityLoadingBinding
                binding.binding2.visibility = 0


                if (param) {
                    ToastUtils.show(2131820845)

                }

            }
            3 -> {
                val p = task as PlayerEngine
                if (p.listener != null) {
                    val l = p.listener!!
                    l.onPauseChanged(p, param)
                }
            }
            4 -> {
                val a = task as AiNorbeVelResultActivity

                val b = a.binding as ActivityAiNorbeVelBinding

                val drawable = b.imageView.drawable
                if (drawable != null) {
                    val bounds = drawable.bounds
                    val imageContentHeight = bounds.height()
                    // Assumes the drawable bounds are the drawn content and that it is centred
                    // vertically.
                    val consumedHeight = b.imageView.height - imageContentHeight
                    val q1 = (consumedHeight / 2.0f).toFloat()
                    // For a 1000 px view with 800 px content: q1 is 100, q2 is 889.6 and ratio is
                    // 0.8896.
                    val q2 = (imageContentHeight * 0.987f + q1).toFloat()

                    val view = b.anchorView
                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams

                    val ratio = q2 / b.imageView.height

                    // Content taller than the view gives a negative offset, so the clamp keeps
                    // verticalBias between 0 and 1.
                    val limitedRatio = when {
                        ratio < 0.0f -> 0.0f
                        ratio > 1.0f -> 1.0f
                        else -> ratio
                    }

                    // place the view near the bottom of the drawn image content
                    layoutParams.verticalBias = limitedRatio
                    // Reassigning the params requests a relayout so the new bias takes effect.
                    view.layoutParams = layoutParams


                    // Shown only after positioning; without a drawable the view is neither moved
                    // nor shown.
                    if (param) {
                        val view2 = b.anchorView
                        view2.visibility = 0
                    }
                }
            }
            5 -> {
                val a = task as CancelDismissDialogFragment
                // Repeating the current state does nothing.
                if (a.active != param) {
                    a.active = param
                    if (param) {
                        // A pending update starts once on activation, and the flag is cleared so
                        // it does not run again.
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
                        // Deactivation fails any outstanding completer and drops it, so it is
                        // completed at most once.
                        val exception = ActionFailure("The camera control has became inactive.")
                        val completer = a.completer
                        if (completer != null) {
                            completer.setException(exception)
                            a.completer = null
                        }
                    }
                }
            }
            else -> {
                val a = task as BaseActivity

                var dialog = a.loadingDialog
                if (dialog == null) {
                    dialog = LightDialog()
                    // param sets cancelability only on a newly created dialog; an existing one
                    // keeps its setting.
                    dialog.setCancelable(param)
                }
                a.loadingDialog = dialog

                // The attached and showing checks keep repeated runs from adding the dialog twice.
                if (!dialog.isAdded && !dialog.showing) {
                    val manager = a.hostFragmentManager()
                    dialog.showIn(manager)
                    if (dialog.dialog != null) {
                        dialog.dialog!!.setCancelable(false)
                    }
                }
            }
        }
    }
}
