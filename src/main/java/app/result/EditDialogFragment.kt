package app.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialogFragment
import com.torvitec.video.R
import databinding.DialogTwoButtonBinding

/**
 * The result page's exit dialog, shown with the reward dialog: leaving closes the page, staying
 * dismisses the dialog. "is_cancelable" in the arguments decides whether back or an outside tap
 * closes it.
 */
class EditDialogFragment : BaseDialogFragment<DialogTwoButtonBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogTwoButtonBinding =
        DialogTwoButtonBinding.inflate(inflater, container, false)

    override fun isCancelable2(): Boolean = arguments?.getBoolean("is_cancelable", false) ?: false

    override fun isCanceledOnTouchOutside(): Boolean = isCancelable2()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.title.setText(R.string.result_leave_refine_dialog_content)
        binding.positiveButton.setText(R.string.gen_dialog_ok)
        binding.negativeButton.setText(R.string.gen_dialog_cancel)
        binding.positiveButton.setOnClickListener {
            dismissAllowingStateLoss()
            activity?.finish()
        }
        binding.negativeButton.setOnClickListener { dismissAllowingStateLoss() }
    }
}
