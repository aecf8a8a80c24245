/*
 * Progress dialog at a light 0.2 dim with match-parent size. BaseBindingDialogFragment removes the
 * first instance of it found among its child fragments.
 */
package app.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.torvitec.video.R
import app.subscribe.binding.ContainerBinding2

class LightDialog : BaseDialogFragment<ContainerBinding2>() {
    @JvmField
    var dismissed = false
    override fun getDimAmount() = 0.2f
    override fun getDialogWidth() = LinearLayout.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = LinearLayout.LayoutParams.MATCH_PARENT

    override fun showDialog(manager: FragmentManager) {
        if (!dismissed) {
            dismissed = true
            super.showDialog(manager)
        }
    }

    override fun dismiss() {
        // Dismisses without throwing after state was saved, then resets the flag so the next
        // showDialog goes through.
        dismissAllowingStateLoss()
        dismissed = false
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ContainerBinding2.bindProgress(
        inflater.inflate(
            R.layout.dialog_container_progress_2,
            parent,
            false
        )
    )

    /**
     * Both return super.isCancelable() rather than a fixed value.
     */
    override fun isCancelable2() = super.isCancelable()
    override fun isCanceledOnTouchOutside() = super.isCancelable()
}
