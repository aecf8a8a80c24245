/*
 * Shows a body-edit result: the original photo from the intent extra goes into imageView, and the
 * result image, whose path comes from the view model's NorbeVelState, goes into imgResult.
 * onCreate wires the compare touch and starts two lifecycle coroutines. onResultReady loads the
 * original and may preload the result at imgResult's size. onContentLaidOut, also reached from
 * onResultSaved, loads the result for display. Companion helpers let the helper runnables reach
 * superclass methods, switch between the two image views and size the watermark.
 */
package com.torvitec.video.module.muscle

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.camera.camera2.internal.k0_2
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import albumui.AlbumCloseEvent
import app.norbevel.ActivityBindingFunction
import app.norbevel.IntentExtraProvider
import app.norbevel.MuscleEditorViewModel
import app.norbevel.NorbeVelStateEmitter
import app.norbevel.ObserveMuscleDataCoroutine
import app.norbevel.ProgressCoroutine
import app.norbevel.ResultActivityRunnable
import app.norbevel.ResultLoadCallback
import app.norbevel.SubmitActionCoroutine
import app.result2.ActionResults
import app.subscribe.binding.ActivityAiNorbeVelBinding
import app.ui.dispatch.UiTaskRunnable
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.result.LayoutWatermarkView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import app.dialog.TipsParams
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flow
import toast.ToastUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.result.BaseResultActivity
import app.util2.postEvent

/**
 * AI 修身结果页。
 */
class AiNorbeVelResultActivity : BaseResultActivity<ActivityAiNorbeVelBinding>({ ActivityBindingFunction.BINDER.invoke(it) as ActivityAiNorbeVelBinding }) {
    /**
     * Cleared to null once cancelled, so a later resetPreviewState reports only a job started after
     * that.
     */
    var countdownJob: Job? = null

    // Resolved on first read; onResultReady casts it to AiNorbeVelAction and passes it to
    // isActionAllowed.
    val actionLazy = lazy(IntentExtraProvider(this, 0))

    // uiState is read in three places through ActionResults.valueOr with a null fallback, and each
    // read casts the value to NorbeVelState.
    val muscleViewModel: MuscleEditorViewModel by viewModels()

    // Cast to SimpleDetectExtra in onResultReady; its file is the original photo, and a null file
    // skips that load.
    val extraLazy = lazy(IntentExtraProvider(this, 1))

    override fun getLayoutId(): Int = 2131492893

    /**
     * Empty while uiState holds no body-edit result, so nothing is collected until a result
     * exists.
     */
    override fun getContentBindingInfo(): Flow<Any?> {
        val state = ActionResults.valueOr(muscleViewModel.uiState.value, null) as NorbeVelState?
        if (state != null) {
            // The state is captured now, so this flow emits the snapshot taken at this call even
            // if uiState changes later.
            return flow(NorbeVelStateEmitter(state))
        }
        return emptyFlow()
    }

    // Left empty here, so stub binding skips the base step; flipViewSuper still reaches it through
    // superOnAfterStubResultViewBinding.
    override fun onAfterStubResultViewBinding(stub: View) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding2.imgCompare.setOnTouchListener { _, event -> onCompareTouch(event) }
        val lifecycleRegistry: Lifecycle = lifecycle
        // launchWhenCreated suspends each block while the lifecycle is below CREATED, and the
        // scope cancels both when the activity is destroyed.
        lifecycleRegistry.coroutineScope.launchWhenCreated(ObserveMuscleDataCoroutine(this))
        lifecycleRegistry.coroutineScope.launchWhenCreated(SubmitActionCoroutine(this))
    }

    // EventBus delivers this on the main thread, so finish and dismiss run on the UI thread; any
    // other tipsType is ignored and its dialog stays open.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNormalTipsDialogEvent(event: TipsParams) {
        val tipsType = event.tipsType
        if (tipsType is NormalTipsType.SimpleDetectTipDialog) {
            // Code 2 posts AlbumCloseEvent before finishing, so subscribers see the exit while
            // this page is still alive. The dialog is dismissed for every choice.
            if (tipsType.tipCode == 2) {
                postEvent(AlbumCloseEvent())
                finish()
            }
            event.base.dismissAllowingStateLoss()
        }
    }

    // A saved result takes the same path as a fresh layout, so imgResult is reloaded from the
    // current state.
    override fun onResultSaved() {
        onContentLaidOut()
    }

    override fun setWatermarkVisible(view: LayoutWatermarkView, visible: Boolean) {
        if (visible) {
            // The base call below runs first, and the posted step runs on the next animation
            // frame, after it.
            view.postOnAnimation(k0_2(4, this, view, visible))
        }
        super.setWatermarkVisible(view, visible)
    }

    override fun onResultReady() {
        val originImage = binding2.imageView
        val imageFile = (extraLazy.value as SimpleDetectExtra).file
        // 先铺原图
        if (imageFile != null) {
            // This load reports to ResultLoadCallback with code 2; the result display uses code 0
            // and the preload uses code 1.
            val builder = d_2.P(originImage, imageFile).fitCenter().listener(ResultLoadCallback(this, 2))
            (builder ?: d_2.P(originImage, imageFile)).into(originImage)
        }
        val state = ActionResults.valueOr(muscleViewModel.uiState.value, null) as NorbeVelState?
        if (state != null && !isActionAllowed(actionLazy.value as AiNorbeVelAction)) {
            // 按结果图视图尺寸预加载结果图
            val builder = (Glide.with(binding2.imgResult.context)
                .asDrawable()
                .load(state.path)
                .fitCenter()).listener(ResultLoadCallback(this, 1))
            // Read at call time, so the preload uses imgResult's current size; before the view is
            // measured both are 0.
            val width = binding2.imgResult.width
            val height = binding2.imgResult.height
            builder.preload(width, height)
        }
    }

    override fun onContentLaidOut() {
        super.onContentLaidOut()
        val state = ActionResults.valueOr(muscleViewModel.uiState.value, null) as NorbeVelState?
        if (state != null) {
            // runOnUiThread runs the task at once when already on the main thread and posts it
            // otherwise; either way it is started before the result load below.
            runOnUiThread(UiTaskRunnable(this, true, 6))
            val resultImage = binding2.imgResult
            val path = state.path
            // A null path skips the load and leaves imgResult showing whatever it held before.
            if (path != null) {
                val builder = d_2.P(resultImage, path).fitCenter().listener(ResultLoadCallback(this, 0))
                (builder ?: d_2.P(resultImage, path)).into(resultImage)
            }
        }
    }

    /**
     * Pressing the compare button shows the original photo; letting go shows the result again.
     */
    fun onCompareTouch(event: MotionEvent): Boolean {
        // actionMasked drops the pointer index, so a second finger's POINTER_DOWN or POINTER_UP
        // matches neither branch and the shown view stays as it is.
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> toggleResultViews(this, true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> toggleResultViews(this, false)
        }
        // Every event is consumed, MOVE included, so the view keeps getting the gesture until UP
        // or CANCEL and fires no click of its own.
        return true
    }

    /** The view the result step is posted on once the request has succeeded. */
    fun resultView(): View = binding2.imgResult

    // Shown while the request runs; dismissProgress, updateUi and handleNetworkError each remove
    // it through postFrameUpdate.
    fun showProgress() = showProgressDialog()

    /** The progress dialog goes on the next frame. */
    fun dismissProgress() = postFrameUpdate()

    // The countdown display starts at 0 with the send_mail text, and onCountdownTick advances it
    // from there.
    fun onCountdownStart() = updateProgress(0, R.string.send_mail)

    /**
     * One countdown step: ProgressCoroutine turns the remaining count into the shown percent.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun onCountdownTick(count: Int) {
        (ProgressCoroutine(null, this) as suspend (Int) -> Any?).invoke(count)
    }

    /** A finished countdown leaves no job, so the next loading state starts a new one. */
    fun onCountdownComplete() {
        countdownJob = null
    }

    /** The result is shown: the progress dialog goes on the next frame. */
    fun updateUi() = postFrameUpdate()

    /** The request failed for the network: the progress dialog goes and the user is told. */
    fun handleNetworkError() {
        postFrameUpdate()
        ToastUtils.show(R.string.ai_network_error)
    }

    // The override above replaces the base version, so this bridge gives syncWatermarkHeight the
    // base behaviour when no original is shown.
    private fun superSetWatermarkVisible(view: LayoutWatermarkView, visible: Boolean) {
        super.setWatermarkVisible(view, visible)
    }

    // Same bridge for stub binding, since the override above is empty; flipViewSuper is its
    // caller.
    private fun superOnAfterStubResultViewBinding(stub: View) {
        super.onAfterStubResultViewBinding(stub)
    }

    // The helpers are @JvmStatic and take the activity as a parameter, so code outside the class
    // can call them as static methods.
    companion object {
        /** Read by the helper runnables before they reach the activity; it holds no state. */
        const val DEFAULT_FLAG = 0

        /**
         * 原图已加载时，把水印视图高度设为原图高度并显示水印；否则走默认逻辑。
         */
        @JvmStatic
        fun syncWatermarkHeight(activity: AiNorbeVelResultActivity, view: LayoutWatermarkView, visible: Boolean) {
            val drawable = activity.binding2.imageView.drawable
            if (drawable == null) {
                activity.superSetWatermarkVisible(view, visible)
                return
            }
            // Without a watermark view from getWatermarkView the call ends here, and the passed
            // view is left unchanged.
            val watermark = activity.getWatermarkView() ?: return
            watermark.updateLayoutParams {
                // The height comes from the drawable's bounds, not from the ImageView; bounds of
                // 0,0 to 1080,1440 give a 1440 px height.
                height = drawable.bounds.height()
            }
            // This path never reads visible, and it shows the passed view, which need not be the
            // one resized above.
            view.visibility = View.VISIBLE
        }

        /**
         * 取消仍在进行的任务并提示，随后延迟执行后续任务。
         */
        @JvmStatic
        fun resetPreviewState(activity: AiNorbeVelResultActivity) {
            val job = activity.countdownJob
            // Only an active job counts; a finished or cancelled one skips the cancel and the
            // progress update.
            if (job != null && job.isActive) {
                c_2.e(activity.countdownJob)
                activity.countdownJob = null
                // The display is set to 100, so the countdown ends full instead of stopping
                // partway.
                activity.updateProgress(100, 2131820619)
            }
            // This runs whether or not a job was cancelled; the Handler targets the main looper,
            // so the step runs there 100 ms later from any calling thread.
            Handler(Looper.getMainLooper()).postDelayed(ResultActivityRunnable(activity, 0), 100L)
        }

        @JvmStatic
        fun flipViewSuper(activity: AiNorbeVelResultActivity, stub: ViewStub) {
            activity.superOnAfterStubResultViewBinding(stub)
        }

        /**
         * 在原图与结果图之间切换显示。
         */
        @JvmStatic
        fun toggleResultViews(activity: AiNorbeVelResultActivity, show: Boolean) {
            // show is true for the original; the hidden view becomes INVISIBLE, not GONE, so it
            // keeps its place and the layout does not shift.
            if (show) {
                activity.binding2.imgResult.visibility = View.INVISIBLE
                activity.binding2.imageView.visibility = View.VISIBLE
                return
            }
            activity.binding2.imgResult.visibility = View.VISIBLE
            activity.binding2.imageView.visibility = View.INVISIBLE
        }
    }
}
