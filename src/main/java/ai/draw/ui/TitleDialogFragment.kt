/*
 * Shows a dialog filling the screen, with a title taken from the arguments and one confirm button
 * that dismisses it; every cancel option returns false and the dim amount is half.
 */
package ai.draw.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.dialog.BaseDialogFragment
import app.subscribe.binding.TitleDialogBinding
import app.util2.setClickAction

class TitleDialogFragment : BaseDialogFragment<TitleDialogBinding>() {
    override fun createBinding(inflater: LayoutInflater, viewGroup: ViewGroup?): TitleDialogBinding =
            TitleDialogBinding.inflate(inflater, viewGroup, false)

    override fun getDimAmount(): Float = 0.5f
    override fun isCancelable(): Boolean = false
    override fun isCancelable2(): Boolean = false
    override fun isCanceledOnTouchOutside(): Boolean = false
    override fun getDialogWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getDialogHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments must hold a CharSequence under title; a missing bundle or key throws
        // NullPointerException here.
        binding.title.text = arguments!!.getCharSequence("title")!!
        binding.confirm.setClickAction { dismiss() }
    }
}
