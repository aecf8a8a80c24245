/*
 * Progress dialog at a heavy 0.8 dim with match-parent size, whose cancel-related getters all
 * return false. showDialog is ignored until dismiss resets the shown flag.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.torvitec.video.R
import app.subscribe.binding.ContainerBinding

class ProgressDialog : BaseDialogFragment<ContainerBinding>() {
    /**
     * Set by showDialog and cleared by dismiss; isDismissed exposes it read-only and is true while
     * the dialog is shown.
     */
    private var dismissed = false
    val isDismissed: Boolean get() = dismissed
    override fun getDimAmount() = 0.8f
    override fun getDialogWidth() = LinearLayout.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = LinearLayout.LayoutParams.MATCH_PARENT

    override fun showDialog(manager: FragmentManager) {
        if (!dismissed) {
            dismissed = true
            super.showDialog(manager)
        }
    }

    override fun dismiss() {
        // dismissAllowingStateLoss avoids an exception when state is already saved. Resetting the
        // flag lets showDialog work again.
        dismissAllowingStateLoss()
        dismissed = false
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ContainerBinding.bindProgress(
        inflater.inflate(
            R.layout.dialog_container_progress,
            parent,
            false
        )
    )

    override fun isCancelable() = false

    override fun isCancelable2() = false
    override fun isCanceledOnTouchOutside() = false
}
