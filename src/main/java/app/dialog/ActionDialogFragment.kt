/*
 * Builds the view binding for a two-button dialog by hand and wires each button to a listener.
 * createBinding checks the required children in a fixed order and throws with the resource name of
 * the first one that is absent. onViewCreated runs after the binding exists and gives each button
 * its own listener, which differs only by a kind number. getAction reads the action handed over in
 * the fragment arguments.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.utils.AppCompatRobotoTextView
import org.greenrobot.eventbus.EventBus
import androidx.viewbinding.ViewBinding
import app.subscribe.binding.ActionDialogBinding

/**
 * Full-screen dialog that cannot be cancelled. Both buttons go through RewardClickListener, which
 * reports and posts RewardResult: true for unlock (kind 0), false for confirm.
 */
class ActionDialogFragment: BaseDialogFragment<ActionDialogBinding>() {

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ActionDialogBinding {
        // The view is inflated without being attached to container, so the returned root is the
        // layout's own root view, which is later cast to ConstraintLayout.
        val view = inflater.inflate(2131492963, container, false)
        // id of the first required child that is missing, reported in the exception below
        var missingId = 2131296623
        // missingId is advanced before each lookup, so the id reported on failure is the first
        // child found absent; the first and third views are only checked for presence and are not
        // kept in the binding.
        if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296623) as AppCompatImageView? != null) {
            missingId = 2131297149
            val unlockButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297149) as AppCompatRobotoTextView?
            if (unlockButton != null) {
                missingId = 2131297210
                if (androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297210) as AppCompatRobotoTextView? != null) {
                    missingId = 2131297231
                    val confirmButton = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297231) as AppCompatRobotoTextView?
                    if (confirmButton != null) {
                        // Throws ClassCastException if the layout's root is not a
                        // ConstraintLayout.
                        return ActionDialogBinding(view as ConstraintLayout, unlockButton, confirmButton)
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
        // The same listener class serves both buttons, with only the kind number differing: 1 for
        // confirm and 0 for unlock.
        binding.confirmButton.setOnClickListener(RewardClickListener(this, 1))
        binding.unlockButton.setOnClickListener(RewardClickListener(this, 0))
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

    /**
     * Requires arguments that hold a BaseAction under extra_action; if arguments are null or the
     * key is missing, the cast of null to a non-null type throws.
     */
    fun getAction(): BaseAction{
        return arguments?.get("extra_action") as BaseAction
    }
}
