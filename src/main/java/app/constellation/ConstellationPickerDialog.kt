/*
 * Shows a constellation picker dialog that cannot be dismissed with back or an outside touch, and
 * dims the screen behind it by 0.8. createBinding inflates the layout and checks for four views in
 * a fixed order, failing on the first one that is missing. Once the view exists, onViewCreated
 * blurs contentLayout into the exit icon through DispatchRunnable task 0, but only if that field
 * was set beforehand. It then queues TaskDispatchRunnable task 28 for the root's next animation
 * frame.
 */
package app.constellation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.torvitec.video.R
import com.torvitec.video.module.constellation.EasyPickerView
import com.torvitec.video.utils.AppCompatRobotoMediumTextView

import app.dialog.BaseDialogFragment
import app.aging.TaskDispatchRunnable
import app.subscribe.binding.ConstellationDialogBinding
import androidx.viewbinding.ViewBinding
import app.util2.ViewUtils

class ConstellationPickerDialog : BaseDialogFragment<ConstellationDialogBinding>() {

    var position = 0
    var contentLayout : ConstraintLayout? = null
    val fileSuffix by lazy {
        ".png"
    }

    /** The sign names the picker offers, in Zodiac order (UNKNOWN has none). */
    val lazyValue: Lazy<List<String>> = lazy {
        // Evaluated once, on first access, so the names keep the string values resolved at that
        // moment.
        Zodiac.values().filter { it.stringResId != 0 }.map { ViewUtils.getAppString(it.stringResId) }
    }

    override fun isCancelable(): Boolean {
        return false
    }

    override fun getDialogWidth(): Int {
        return -1
    }

    override fun getDialogHeight(): Int {
        return -1
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun isCancelable2(): Boolean {
        return false
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // contentLayout starts as null and this class never assigns it, so the blur runs only when
        // a caller sets it before the view is created.
        if (this.contentLayout != null) {
            // runOnUiThread runs the task at once when already on the UI thread. Task 0 casts
            // payload to this dialog and extraArg to the layout to blur. If the dialog has no
            // activity, nothing runs.
            activity?.runOnUiThread(
                DispatchRunnable(
                    0,
                    this,
                    contentLayout
                )
            )
        }


        (binding as ConstellationDialogBinding).rootLayout.postOnAnimation(TaskDispatchRunnable(28, this))
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ConstellationDialogBinding {
        return inflater.inflate(R.layout.pa_dialog_constellation, container, false).run {
            // The views are looked up in the order title, content layout, exit icon, picker. The
            // first one missing throws NullPointerException with its resource name, so a layout
            // without iv_exit fails on that name even if bi is present.
            val findViewById = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.title_pa) as AppCompatRobotoMediumTextView?
            if (findViewById != null) {
                val fRoot = this as ConstraintLayout
                // content_layout is only checked for presence; the binding built below does not
                // keep it.
                val findViewById2 = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.content_layout) as ConstraintLayout?
                if (findViewById2 != null) {
                    val findViewById3 = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.iv_exit) as AppCompatImageView?
                    if (findViewById3 != null) {
                        val easyPickerView = androidx.viewbinding.ViewBindings.findChildViewById(this, R.id.bi) as EasyPickerView?
                        if (easyPickerView != null) {
                            val binding = ConstellationDialogBinding(fRoot, findViewById, findViewById3, easyPickerView)
                            return binding;
                        }
                        return getResources().getResourceName(R.id.bi).let {
                            throw NullPointerException(
                                "Missing required view with ID: ".plus(it)
                            )
                        }
                    }
                    return getResources().getResourceName(R.id.iv_exit)
                        .let { throw NullPointerException("Missing required view with ID: ".plus(it)) }
                }
                return getResources().getResourceName(R.id.content_layout)
                    .let { throw NullPointerException("Missing required view with ID: ".plus(it)) }
            }
            return getResources().getResourceName(R.id.title_pa)
                .let { throw NullPointerException("Missing required view with ID: ".plus(it)) }
        }
    }


}
