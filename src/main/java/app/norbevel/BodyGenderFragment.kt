/*
 * Dialog in which the user marks one of two mutually exclusive options and then confirms or
 * dismisses. The choice lives only in the views' isSelected flags, and the confirm handler reads
 * it at tap time, so callbacks assigned after creation still fire as long as they are set before
 * the tap.
 */
package app.norbevel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.utils.executor.i_2
import app.dialog.BaseDialogFragment
import app.subscribe.binding.GenderBinding

class BodyGenderFragment : BaseDialogFragment<GenderBinding>() {
    var onGenderSelected: ((Boolean) -> Unit)? = null

    var onCancelled: (() -> Unit)? = null

    override fun isCancelable(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        i_2.k("f000_muscles_gender", null)
        binding.maleOption.setOnClickListener {
            // Despite its name, this button confirms: it reports true when defaultOption is
            // selected and false when confirmOption is.
            onGenderSelected?.invoke(binding.defaultOption.isSelected)
            dismiss()
        }
        binding.femaleOption.setOnClickListener {
            // This button never reports a choice; it only signals cancellation.
            onCancelled?.invoke()
            dismiss()
        }
        val optionClick = View.OnClickListener { option ->
            binding.defaultOption.isSelected = option == binding.defaultOption
            binding.confirmOption.isSelected = option == binding.confirmOption
        }
        binding.defaultOption.setOnClickListener(optionClick)
        binding.confirmOption.setOnClickListener(optionClick)
        // set default select
        binding.defaultOption.performClick()
    }

    override fun getDialogWidth(): Int = -1

    override fun getDialogHeight(): Int = -1

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GenderBinding {
        return GenderBinding.inflate(inflater, container, false)
    }

    override fun isCanceledOnTouchOutside(): Boolean = true

    override fun isCancelable2(): Boolean = true

}
