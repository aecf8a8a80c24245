/*
 * Gives subclasses one shared lifecycle. The final onCreateView stores the result of createBinding
 * in binding, and onViewCreated queues a runnable for the next frame and makes the dialog
 * non-cancelable. The final onStart then stretches the window full-screen over a transparent
 * background. Configuration is read lazily from fragment arguments.
 */
package aldabex.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.utils.executor.i_2
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import app.action.DispatchLambda
import app.aging.TaskDispatchRunnable
import abtest.SceneConfig

/**
 * 挽留弹窗基类
 */
abstract class BaseAldabexDialog<VB : ViewBinding> : DialogFragment() {

    var binding: VB? = null

    val subscribeBean: SceneConfig by lazy {
        // Throws if no arguments were set, or if subscribe_bean is missing or not a SceneConfig.
        // aldabexCloseOpen depends on this too.
        requireArguments().getSerializable("subscribe_bean") as SceneConfig
    }

    val sceneTab: String? by lazy {
        requireArguments().getString("scene_tab")
    }

    val sceneRemark: String? by lazy {
        requireArguments().getString("scene_remark")
    }

    val aldabexCloseOpen: Boolean by lazy {
        subscribeBean.isAldabexCloseOpen
    }

    companion object {
        @JvmStatic
        fun postTrack(fragment: BaseAldabexDialog<*>, eventName: String) {
            i_2.k(eventName, DispatchLambda(2, fragment, null))
        }
    }

    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val created = createBinding(inflater, container)
        binding = created
        return created.root
    }

    abstract fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): VB

    final override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Reassigning attributes writes the edited values back to the window. This applies the
            // full-screen size, the 0.6 dim and the centre gravity.
            attributes = attributes.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.MATCH_PARENT
                dimAmount = 0.6F
                gravity = Gravity.CENTER
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.postOnAnimation(TaskDispatchRunnable(4, this))
        dialog?.apply {
            // Together these stop both outside touches and the back key from dismissing the
            // dialog.
            setCanceledOnTouchOutside(false)
            setCancelable(false)
        }
    }
}
