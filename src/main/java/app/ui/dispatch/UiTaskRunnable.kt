/*
 * Performs one of three UI actions, chosen by type: forwarding a pause change to a player's
 * listener, positioning an anchor view over a displayed image, or showing a loading dialog. param
 * serves as the pause flag, the show-anchor flag, or the dialog's cancelable flag, depending on
 * the branch.
 */
package app.ui.dispatch

import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import app.player2.PlayerEngine
import app.dialog.BaseActivity
import app.dialog.LightDialog
import app.subscribe.binding.ActivityAiNorbeVelBinding

class UiTaskRunnable(
    private val task: Any,
    private val param: Boolean,
    private val type: Int,
) : Runnable {

    override fun run() {
        // type picks how task is cast; a mismatch throws ClassCastException, and any type other than
        // 3 and 4 is treated as a BaseActivity.
        when (type) {
            3 -> {
                val p = task as PlayerEngine
                if (p.listener != null) {
                    val l = p.listener!!
                    l.onPauseChanged(p, param)
                }
            }
            4 -> {
                val a = task as AiNorbeVelResultActivity

                val b = a.binding2 as ActivityAiNorbeVelBinding

                val drawable = b.imageView.drawable
                if (drawable != null) {
                    val bounds = drawable.bounds
                    val imageContentHeight = bounds.height()
                    // Example: a view 1000 high with drawable bounds 600 high gives consumed 400,
                    // q1 200, q2 600*0.987+200 = 792.2 and ratio 0.7922.
                    val consumedHeight = b.imageView.height - imageContentHeight
                    val q1 = (consumedHeight / 2.0f).toFloat()
                    val q2 = (imageContentHeight * 0.987f + q1).toFloat()

                    val view = b.anchorView
                    val layoutParams = view.layoutParams as ConstraintLayout.LayoutParams

                    val ratio = q2 / b.imageView.height

                    // verticalBias must lie in 0..1; a drawable taller than the view gives a
                    // negative q1 and can push the ratio out of range.
                    val limitedRatio = when {
                        ratio < 0.0f -> 0.0f
                        ratio > 1.0f -> 1.0f
                        else -> ratio
                    }

                    // place the view near the bottom of the drawn image content
                    layoutParams.verticalBias = limitedRatio
                    view.layoutParams = layoutParams


                    if (param) {
                        val view2 = b.anchorView
                        // 0 is View.VISIBLE; when param is false, visibility is left unchanged.
                        view2.visibility = 0
                    }
                }
            }
            else -> {
                val a = task as BaseActivity<*>

                var dialog = a.loadingDialog
                if (dialog == null) {
                    dialog = LightDialog()
                    dialog.setCancelable(param)
                }
                // Storing the dialog lets later runs reuse the same instance instead of creating
                // another.
                a.loadingDialog = dialog

                // Shows only a dialog that is neither attached nor dismissed; after showing, the
                // underlying dialog is made non-cancelable whatever param was.
                if (!dialog.isAdded && !dialog.dismissed) {
                    val manager = a.supportFragmentManager
                    dialog.showDialog(manager)
                    if (dialog.dialog != null) {
                        dialog.dialog!!.setCancelable(false)
                    }
                }
            }
        }
    }
}
