/*
 * Confirmation dialog at 0.5 dim that reports match-parent width and height. Its two buttons
 * report a choice through AlbumArgsHandler, and all its cancel-related getters return false.
 */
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
    override fun getDimAmount() = 0.5f
    override fun getDialogWidth() = LinearLayout.LayoutParams.MATCH_PARENT
    override fun getDialogHeight() = LinearLayout.LayoutParams.MATCH_PARENT

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each button posts the answer (AlbumParams); the screen that asked closes the dialog.
        binding.btnConfirm.bindClick(AlbumArgsHandler(this, 0))
        binding.btnCancel.bindClick(AlbumArgsHandler(this, 1))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?) = ConfirmBinding.bind(
        inflater.inflate(
            R.layout.bind_confirm,
            parent,
            false
        )
    )

    /**
     * isCancelable, isCancelable2 and isCanceledOnTouchOutside all return false. LightDialog and
     * TipProgressDialog instead follow super.isCancelable().
     */
    override fun isCancelable() = false

    override fun isCancelable2() = false
    override fun isCanceledOnTouchOutside() = false
}
