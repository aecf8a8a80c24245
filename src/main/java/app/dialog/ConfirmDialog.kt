package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.torvitec.video.R
import app.subscribe.binding.ConfirmBinding
import app.util2.bindClick

class ConfirmDialog : BaseDialogFragment<ConfirmBinding>() {
    /**
     * Half dim over the content behind.
     */
    override val dimAmount = 0.5f
    override fun getDialogWidth() = LinearLayout.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = LinearLayout.LayoutParams.MATCH_PARENT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both buttons only call safeFinish, so confirm and cancel act the same.
        binding.btnConfirm.bindClick {
            it.safeFinish()
        }
        binding.btnCancel.bindClick {
            it.safeFinish()
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ConfirmBinding.bind(
        inflater.inflate(
            R.layout.bind_confirm,
            parent,
            false
        )
    )

    /**
     * Back press and outside touches never close it; only the buttons do.
     */
    override fun isCancelable() = false

    override fun isCancelable2() = false
    override fun isCanceledOnTouchOutside() = false
}
