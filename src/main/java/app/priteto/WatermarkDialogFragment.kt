/*
 * Shows a result image in a dialog with a close button, a save button and an optional watermark
 * panel. onViewCreated reads the arguments and dismisses at once when the result URL is empty.
 * Otherwise it sets up the watermark, wires both buttons and loads the image. createBinding needs
 * every required child view or it throws.
 */
package app.priteto

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.aging.BranchLambda
import app.aging.FeatureRouter
import app.aging.ImageLoadListener
import app.aging.TaskDispatchRunnable
import analytics.AnalyticsEvent
import holder.BillingHolder
import app.AppContextHolder
import app.dialog.BaseDialogFragment
import app.subscribe.binding.DialogBindingA
import app.subscribe.binding.IncludeTitleBarBinding
import app.util2.ViewUtils
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseOp101Code
import com.torvitec.video.module.result.LayoutWatermarkView
import com.torvitec.video.utils.AppCompatRobotoTextView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import eightbitlab.com.blurview.BlurView
import databinding.LayoutWatermarkBinding

class WatermarkDialogFragment : BaseDialogFragment<DialogBindingA>() {
    /**
     * Read again from the arguments on each access; null when there are no arguments or the stored
     * value is not a BaseAction.
     */
    val action: BaseAction?
        get() = arguments?.getSerializable("extra_action") as? BaseAction
    val watermarkSettings = FeatureRouter(1)

    fun showWatermark(enabled: Boolean) {
        // Enabling reports an f000_watermark event and shows the panel; disabling detaches the
        // panel from its parent instead of hiding it.
        val watermarkContentView = binding.watermarkLayout.root as LayoutWatermarkView
        if (enabled) {
            val analyticsEvent = AnalyticsEvent()
            analyticsEvent.page = ""
            analyticsEvent.statKey = ""
            analyticsEvent.label = ""
            analyticsEvent.detail = ""
            analyticsEvent.category = ""
            analyticsEvent.extra = ""
            analyticsEvent.value = "1"
            analyticsEvent.eventName = "f000_watermark"
            val orgAction: BaseOp101Code? = this.action
            if (orgAction != null) {
                analyticsEvent.category = orgAction.category
                analyticsEvent.statKey = orgAction.statKey
            }
            analyticsEvent.send()
            watermarkContentView.visibility = View.VISIBLE
            watermarkContentView.setData(this.watermarkSettings)
            return
        }
        val parent = watermarkContentView.parent
        val viewGroup = parent as? ViewGroup
        viewGroup?.removeView(watermarkContentView)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        // Missing arguments or keys fall back to an empty URL, an empty flow name and style 0.
        val resultUrl = arguments?.getString("extra_result", "") ?: ""
        val flowName = arguments?.getString("extra_flow", "") ?: ""
        val styleNum = arguments?.getInt("style_num", 0) ?: 0
        val watermarkArguments = arguments
        // With arguments, the flag is enable_water_mark, or false when that key is absent; without
        // them it is true only when e_2.o().isSubscribed() is false and the config found for scene
        // 7 exists with its switch on.
        val enableWatermark = if (watermarkArguments != null) {
            watermarkArguments.getBoolean("enable_water_mark")
        } else if (!e_2.o().isSubscribed()) {
            val context = AppContextHolder.getAppContext()
            val sceneConfig = BillingHolder.get(context).parseAbTest()?.findBeanByScene(7)
            sceneConfig?.isSceneSwitchOn
            sceneConfig != null && sceneConfig.isSceneSwitchOn
        } else {
            false
        }
        // An empty URL closes the dialog before any view setup, so neither button gets a click
        // action.
        if (resultUrl.length == 0) {
            dismiss()
            return
        }
        showWatermark(enableWatermark)
        ViewUtils.setClickAction(binding.btnClose, BranchLambda(2, this))
        // The save action posts an event that holds this fragment only weakly, and only when the
        // button is fully opaque.
        ViewUtils.setClickAction(binding.btnSave, ViewClickLambda(resultUrl, flowName, styleNum, this, enableWatermark))
        val imageView = binding.imageView
        // If the listener call returns null, a fresh request without the load listener is used
        // instead.
        val glideRequest = d_2.P(imageView, resultUrl).listener(ImageLoadListener(1, this))
        (glideRequest ?: d_2.P(imageView, resultUrl)).into(imageView)
        binding.root.postOnAnimation(TaskDispatchRunnable(3, this))
        dialog?.setOnKeyListener(BackKeyClickListener(this, 0))
    }

    override fun getDialogHeight(): Int {
        return -1
    }

    override fun getDialogWidth(): Int {
        return -1
    }

    override fun getDimAmount(): Float {
        return 0.0f
    }

    override fun createBinding(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): DialogBindingA {
        // Each lookup records its id first, so the thrown message names the first missing view's
        // resource and no later lookups run.
        val view = layoutInflater.inflate(2131492953, viewGroup, false)
        var id = 2131296370
        val blurView = ViewBindings.findChildViewById(view, 2131296370) as BlurView?
        if (blurView != null) {
            id = 2131296671
            val closeView = ViewBindings.findChildViewById(view, 2131296671) as AppCompatImageView?
            if (closeView != null) {
                id = 2131296694
                val imageView = ViewBindings.findChildViewById(view, 2131296694) as AppCompatImageView?
                if (imageView != null) {
                    id = 2131296771
                    val watermarkView = ViewBindings.findChildViewById(view, 2131296771) as View?
                    if (watermarkView != null) {
                        val watermarkBinding = LayoutWatermarkBinding.bind(watermarkView)
                        id = 2131297095
                        // This child is only checked for presence and is not kept in the binding.
                        if (ViewBindings.findChildViewById(view, 2131297095) as ConstraintLayout? != null) {
                            id = 2131297175
                            val saveView = ViewBindings.findChildViewById(view, 2131297175) as AppCompatRobotoTextView?
                            if (saveView != null) {
                                // The root view is cast to ConstraintLayout, so a root of any
                                // other type throws ClassCastException.
                                return DialogBindingA(view as ConstraintLayout, blurView, closeView, imageView, watermarkBinding, saveView)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Both this method and isCanceledOnTouchOutside return the fragment's cancelable flag.
     */
    override fun isCancelable2(): Boolean {
        return super.isCancelable()
    }

    override fun isCanceledOnTouchOutside(): Boolean {
        return super.isCancelable()
    }
}
