package com.torvitec.video.module.cartoon

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.subscribe.binding.CartoonTemplateShowBinding
import app.cartoon.CartoonActionAdapter
import app.cartoon.CartoonEventHandler
import app.cartoon.CartoonViewModel
import app.cartoon.LoadResultBitmapCoroutine
import app.cartoon.ResultLoadCoroutine
import app.cartoon.ResultObserveCoroutine
import app.cartoon.ResultViewRunnable
import app.cartoon.loadAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.torvitec.video.module.result.LayoutWatermarkView
import app.dispatch2.DispatchTask as WatermarkDispatchTask
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import app.remote.TemplateActionFactory
import app.result.BaseResultActivity
import app.result.RetryCondition
import app.aging.SwitchFunction0
import utils.AppFlags
import toast.ToastUtils
import app.util2.setClickAction

class CartoonTemplateResultActivity : BaseResultActivity<CartoonTemplateShowBinding>(CartoonTemplateShowBinding::bind) {

    companion object {
        /** Opens the result page with the action and its cartoon state ("extra_result"). */
        fun open(activity: FragmentActivity, action: BaseAction, state: CartoonState?) {
            activity.startActivity(Intent(activity, CartoonTemplateResultActivity::class.java)
                .putExtra("extra_action", action).putExtra("extra_result", state))
        }
    }

    val adapter = CartoonActionAdapter(CartoonEventHandler(this, 0))

    override fun getLayoutId(): Int {
        return 2131492904
    }

    override fun isMainActivity() = true

    override fun getTitleRes() = 0

    fun isTemplateResult() = true

    override fun getContentBindingInfo(): Flow<Any?> {
        return flow(LoadResultBitmapCoroutine(this))
    }

    val cartoonViewModel: CartoonViewModel by viewModels()

    val cartoonState: CartoonState by lazy(SwitchFunction0(13, this) as () -> CartoonState)

    /**
     * Returns the current decision: the flag, or a sub id already in the shared set. On a mismatch
     * with the base decision, only the base class records the action, so the sub id is not added
     * to the set here.
     */
    override fun checkActionAllowed(action: BaseAction): Boolean {
        val allowed = super.checkActionAllowed(action)
        val currentAllowed = com.bumptech.glide.d_2.N() || TemplateActionFactory.uniqueKeys.contains(action.getSubId())
        if (currentAllowed != allowed) {
            super.recordActionShown(action)
        }
        return currentAllowed
    }

    fun getImageView(): AppCompatImageView {
        return binding2.resultImage
    }

    /** The names the watermark placement (DispatchTask kind 29) reads. */
    fun resultState(): CartoonState = cartoonState

    fun resultImageView(): AppCompatImageView = getImageView()

    fun overlayView(): LayoutWatermarkView? = getWatermarkView()

    fun handleBack() {
        if (hasExitFragment()) {
            // getOrNull gives null when the selected position is out of range, which falls through
            // to a plain back press.
            val currentAction = adapter.actions.getOrNull(adapter.selectedPosition) as PhotoFaceCartoonAction?
            if (currentAction != null && checkActionAllowed(currentAction)) {
                onRewardResult(RetryCondition.INSTANCE)
                return
            }
        }
        onBackPressed()
    }

    override fun onAfterStubResultViewBinding(inflated: View) {
        // The view model is filled from the state before the observers below are launched.
        cartoonViewModel.apply {
            selectedImage = cartoonState.imageInfo
            templateType = cartoonState.imagePath
            columns = cartoonState.position
            // Maps the template key to the style name; the key is empty when the state had no
            // template.
            resultCache[cartoonState.templateKey] = cartoonState.styleName
        }
        binding2.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = null
            adapter = this@CartoonTemplateResultActivity.adapter
        }
        // Observing starts once created, but loading waits until the activity is started.
        lifecycleScope.launchWhenCreated(ResultObserveCoroutine(this))
        lifecycleScope.launchWhenStarted(ResultLoadCoroutine(this))
        binding2.actionView.setClickAction(CartoonEventHandler(this, 1))
        // Base setup runs last, after the list and observers exist.
        super.onAfterStubResultViewBinding(inflated)
    }

    override fun recordActionShown(action: BaseAction) {
        super.recordActionShown(action)
        // Adding the sub id lets later checkActionAllowed calls allow this action without a
        // reward.
        TemplateActionFactory.uniqueKeys.add(action.getSubId())
    }

    override fun onContentLaidOut() {
        super.onContentLaidOut()
        // Runs 300 ms after layout; saving the result reruns this same step.
        getRootLayout().postDelayed(ResultViewRunnable(this, 0), 300L)
    }

    override fun onResultSaved() {
        onContentLaidOut()
    }

    fun handleAction(currentAction: PhotoFaceCartoonAction) {
        // Stored as the current action even when it turns out not allowed.
        action = currentAction
        if (checkActionAllowed(currentAction)) {
            onRewardResult(RetryCondition.INSTANCE)
            // The reward result is already sent before this check, so a refused use still shows
            // only the toast and skips loading.
            if (!AppFlags.isEnabled()) {
                ToastUtils.show(2131821018)
                return
            }
            cartoonViewModel.loadAction(currentAction)
        } else {
            dismissLoading()
            onLoadFailed()
        }
    }

    override fun setWatermarkVisible(watermark: LayoutWatermarkView, visible: Boolean) {
        if (visible) {
            // Shown on the next animation frame; hiding also clears the tag.
            watermark.apply { postOnAnimation(WatermarkDispatchTask(29, this@CartoonTemplateResultActivity, this)) }
        } else {
            watermark.tag = null
            watermark.visibility = View.GONE
        }
    }

}
