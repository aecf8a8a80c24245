/*
 * Builds the binding for a size-warning dialog by hand and wires its three clickable texts.
 * createBinding checks five children in order and names the first missing one in the thrown error.
 * onViewCreated then seeds the agreement text's tag with false, fills the tips text from the
 * allowSize argument and attaches the click actions. The allow and unlock texts share
 * DialogClickHandler, which reads the agreement tag and the allowType argument back from this
 * fragment. Because of that, the tag has to be set before those click actions can run.
 */
package app.dialog

import app.aging.FeatureRouter
import app.util2.ViewUtils
import com.torvitec.video.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import java.util.Locale
import androidx.viewbinding.ViewBinding
import app.subscribe.binding.SizeDialogBinding

class FileSizeDialogFragment : BaseDialogFragment<SizeDialogBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SizeDialogBinding {
        val view = inflater.inflate(2131492964, container, false)
        // id of the first required child that is missing, reported in the exception below
        var missingId = 2131296469
        // missingId is updated before each lookup, so the error names the first absent child; this
        // first ConstraintLayout child is only checked for presence and is not kept.
        if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296469) as ConstraintLayout? != null) {
            missingId = 2131297158
            val agreementCheck = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297158) as AppCompatTextView?
            if (agreementCheck != null) {
                missingId = 2131297160
                val unlockButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297160) as AppCompatTextView?
                if (unlockButton != null) {
                    missingId = 2131297164
                    val allowButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297164) as AppCompatTextView?
                    if (allowButton != null) {
                        missingId = 2131297221
                        val sizeTipsText = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297221) as AppCompatTextView?
                        if (sizeTipsText != null) {
                            // Throws ClassCastException if the inflated root is not a
                            // ConstraintLayout.
                            return SizeDialogBinding(
                                view as ConstraintLayout,
                                agreementCheck,
                                unlockButton,
                                allowButton,
                                sizeTipsText
                            )
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups above returned null.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun getDialogWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDialogHeight(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getDimAmount(): Float {
        return 0.5f
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //允许使用协议
        binding.agreementCheck.tag = false
        ViewUtils.setClickAction(
            binding.agreementCheck, FeatureRouter(15)
        )

        // Falls back to 1MB when arguments exist but have no allowSize; if arguments is null the
        // format argument is null, which String.format prints as the text null.
        binding.sizeTipsText.text =
            String.format(Locale.getDefault(), getString(R.string.more_size_tips), arguments?.getString("allowSize", "1MB"))
        //允许使用
        ViewUtils.setClickAction(
            binding.allowButton, DialogClickHandler(this,0)
        )
        // Kind 1 makes the handler post ActionParams with true and skips the agreement check.
        ViewUtils.setClickAction(
            binding.unlockButton, DialogClickHandler(this,1)
        )
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun isCancelable2(): Boolean {
        return false
    }
}
