/*
 * Shows a dialog with a title and up to two buttons, all read from the fragment's arguments
 * Bundle. It reports itself non-cancelable and asks for MATCH_PARENT width and height. The caller
 * must put a CharSequence under "title". The optional entries "tvPositive" and "tvNegative" are
 * Pair<CharSequence, Boolean> values that give each button's label and whether it is shown. Clicks
 * go to TipsClickListener with index 0 for the positive button and 1 for the negative button.
 */
package com.torvitec.video.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import databinding.DialogTwoButtonBinding
import app.dialog.BaseDialogFragment
import app.dialog.TipsClickListener
import app.util2.gone
import app.util2.visible

class TwoButtonTipsDialog : BaseDialogFragment<DialogTwoButtonBinding>() {

    override fun isCancelable(): Boolean = false
    override fun isCanceledOnTouchOutside() = false
    override fun isCancelable2() = false

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }


    override fun getDimAmount(): Float = 0.5f

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both !! operators throw if the arguments or the title are missing, so the "title" key is
        // required.
        binding.title.text = arguments!!.getCharSequence("title")!!
        binding.positiveButton.text = getPositiveButton().first
        binding.negativeButton.text = getNegativeButton().first

        // Example: with tvPositive = Pair("OK", false), the label is set to "OK" but gone() hides
        // the button.
        if (getPositiveButton().second) {
            binding.positiveButton.visible()
        } else {
            binding.positiveButton.gone()
        }
        if (getNegativeButton().second) {
            binding.negativeButton.visible()
        } else {
            binding.negativeButton.gone()
        }
        binding.positiveButton.setOnClickListener(TipsClickListener(this, 0))
        binding.negativeButton.setOnClickListener(TipsClickListener(this, 1))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogTwoButtonBinding {
        return DialogTwoButtonBinding.inflate(inflater, container, false)
    }


    fun getType(): NormalTipsType {
        // Falls back to OtherTipsDialog when "type" is absent or is not a NormalTipsType.
        val type = arguments!!.getSerializable("type") as? NormalTipsType ?: NormalTipsType.OtherTipsDialog
        return type
    }

    fun getPositiveButton(): Pair<CharSequence, Boolean> {
        // The cast is unchecked because of generic erasure, so any Pair passes it. A missing key
        // or a non-Pair value yields an empty, visible button.
        val tvPositive = arguments!!.getSerializable("tvPositive") as? Pair<CharSequence, Boolean> ?: Pair("", true)
        return tvPositive
    }

    fun getNegativeButton(): Pair<CharSequence, Boolean> {
        val tvNegative = arguments!!.getSerializable("tvNegative") as? Pair<CharSequence, Boolean> ?: Pair("", true)
        return tvNegative
    }

}
