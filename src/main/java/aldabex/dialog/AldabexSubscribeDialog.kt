/*
 * Shows a full-screen subscribe dialog built from SubscribeDialogBinding and reacts to billing
 * results. onViewCreated registers through ViewUtils and queues an animation task,
 * onSubscribeEvent handles each BillingEvent on the main thread, and onDestroyView cancels both
 * animators and unregisters.
 */
package aldabex.dialog

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.aging.BranchLambda
import app.action.DispatchLambda
import app.util2.ViewUtils
import androidx.camera.core.impl.utils.executor.i_2
import billing.BillingEvent
import app.subscribe.binding.SubscribeDialogBinding
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AldabexSubscribeDialog : BaseAldabexDialog<SubscribeDialogBinding>() {

    /**
     * Each view is resolved on first read and then cached, so reading one before onCreateView sets
     * binding fails on binding!!.
     */
    val rootLayout by lazy { binding!!.clSubscribeRoot }
    val titleView by lazy { binding!!.tvSubscribeTitle }
    val subtitleView by lazy { binding!!.btnSubscribeMore }
    val iconView by lazy { binding!!.crivSubscribeCover }
    val actionButton by lazy { binding!!.rivSubscribeClose }

    var enterAnimator: ObjectAnimator? = null
    var exitAnimator: ObjectAnimator? = null

    override fun onDestroyView() {
        super.onDestroyView()
        exitAnimator?.cancel()
        enterAnimator?.cancel()
        ViewUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeEvent(event: BillingEvent) {
        // A failed purchase records the cancel event and makes titleView visible, then returns, so
        // only a successful event reaches the call below.
        if (!event.success) {
            postTrack(this, "t000_detainmant_sub_cancel")
            titleView.isVisible = true
            return
        }
        i_2.k("a000_detainmant_sub_success", DispatchLambda(2, this, BranchLambda(3, this)))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewUtils.registerIfNeeded(this)
        // Posted after super.onViewCreated, so this task is queued behind the base class's
        // runnable for the next animation frame.
        view.postOnAnimation(SubscribeAnimationTask(this, 1))
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): SubscribeDialogBinding {
        val binding = SubscribeDialogBinding.inflate(inflater, container, false)
        return binding
    }
}
