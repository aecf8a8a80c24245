package com.torvitec.video.module.muscle

import android.os.Bundle
import android.view.View
import android.view.ViewStub
import androidx.activity.viewModels
import androidx.camera.camera2.internal.k0_2
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import bodyedit.BodyEditorEventCollector
import bodyedit.BodyEditorFlowBlock
import bodyedit.BodyEditorImageListener
import bodyedit.BodyEditorInitializer
import bodyedit.BodyEditorStateCollector
import bodyedit.BodyEditorTask
import bodyedit.BodyEditorViewModel
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.result.LayoutWatermarkView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.ads.internal.b_2
import databinding.ActivityAiBodyEditorResultBinding
import dialogs.NormalTipsDialogEvent
import events.ResultExitEvent
import jobs.JobHandle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.result.BaseResultActivity
import states.dataOr
import tasks.ResultUiTask
import viewext.postEvent

/**
 * AI 修身结果页。
 */
class AiNorbeVelResultActivity : BaseResultActivity(ActivityAiBodyEditorResultBinding::inflate) {
    /**
     * Cleared to null once cancelled, so a later cancelDetectJob reports only a job started after
     * that.
     */
    var detectJob: JobHandle? = null

    val bodyAction = lazy(BodyEditorInitializer(this, 0))

    val viewModel: BodyEditorViewModel by viewModels()

    val detectExtra = lazy(BodyEditorInitializer(this, 1))

    override val layoutId: Int
        get() = 2131492893

    /**
     * Returns null while resultState holds no body-edit data, so nothing is collected until a
     * result exists.
     */
    override fun collectBlock(): Flow<*>? {
        val state = viewModel.resultState.current().dataOr(null) as NorbeVelState?
        if (state != null) {
            return flow(BodyEditorFlowBlock(state, null))
        }
        return null
    }

    override fun onAfterStubResultViewBinding(stub: View) = Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (binding as ActivityAiBodyEditorResultBinding).touchView.setOnTouchListener(b_2(2, this))
        val lifecycleRegistry: Lifecycle = lifecycle
        // Both collectors are attached to the same lifecycle registry, one after the other.
        lifecycleRegistry.coroutineScope.launchWhenCreated(BodyEditorStateCollector(null, this))
        lifecycleRegistry.coroutineScope.launchWhenCreated(BodyEditorEventCollector(null, this))
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNormalTipsDialogEvent(event: NormalTipsDialogEvent) {
        val tipsType = event.tipsType
        // Only simple-detect tip events are handled; dialogs of other tip types are left open
        // here.
        if (tipsType is NormalTipsType.SimpleDetectTipDialog) {
            // Choice 2 posts ResultExitEvent before finishing, so subscribers see the exit while
            // this page is still alive. The dialog is dismissed for every choice.
            if (tipsType.choice == 2) {
                postEvent(ResultExitEvent())
                finish()
            }
            // Allowing state loss keeps dismissal from throwing if state has already been saved.
            event.dialog.dismissAllowingStateLoss()
        }
    }

    /**
     * Saving reruns the laid-out path, so the result image is requested again.
     */
    override fun onResultSaved() {
        onContentLaidOut()
    }

    override fun setWatermarkVisible(view: LayoutWatermarkView, visible: Boolean) {
        if (visible) {
            // When shown, the layout step waits for the next animation frame, but the base
            // behaviour below still runs at once in both cases.
            view.postOnAnimation(k0_2(4, this, view, visible))
        }
        super.setWatermarkVisible(view, visible)
    }

    override fun onResultReady() {
        val originImage = (binding as ActivityAiBodyEditorResultBinding).originImage
        val imageFile = (detectExtra.value as SimpleDetectExtra).imageFile
        // 先铺原图
        if (imageFile != null) {
            // If the configured builder is null, a plain request for the same file is used.
            val builder = d_2.P(originImage, imageFile).fitCenter().listener(BodyEditorImageListener(this, 2))
            (builder ?: d_2.P(originImage, imageFile)).into(originImage)
        }
        val state = viewModel.resultState.current().dataOr(null) as NorbeVelState?
        if (state != null && !isActionAllowed(bodyAction.value as AiNorbeVelAction)) {
            // 按结果图视图尺寸预加载结果图
            val builder = (Glide.with((binding as ActivityAiBodyEditorResultBinding).resultImage.context)
                .asDrawable()
                .load(state.path)
                .fitCenter()).listener(BodyEditorImageListener(this, 1))
            val width = (binding as ActivityAiBodyEditorResultBinding).resultImage.width
            val height = (binding as ActivityAiBodyEditorResultBinding).resultImage.height
            builder.preload(width, height)
        }
    }

    override fun onContentLaidOut() {
        super.onContentLaidOut()
        // With no state, nothing is loaded and the UI task is not run.
        val state = viewModel.resultState.current().dataOr(null) as NorbeVelState?
        if (state != null) {
            runOnUiThread(ResultUiTask(this, true, 6))
            val resultImage = (binding as ActivityAiBodyEditorResultBinding).resultImage
            val path = state.path
            if (path != null) {
                val builder = d_2.P(resultImage, path).fitCenter().listener(BodyEditorImageListener(this, 0))
                (builder ?: d_2.P(resultImage, path)).into(resultImage)
            }
        }
    }

    /**
     * Private bridge so the companion functions can reach the base implementation.
     */
    private fun superSetWatermarkVisible(view: LayoutWatermarkView, visible: Boolean) {
        super.setWatermarkVisible(view, visible)
    }

    private fun superOnAfterStubResultViewBinding(stub: View) {
        super.onAfterStubResultViewBinding(stub)
    }

    companion object {

        /**
         * 原图已加载时，把水印视图高度设为原图高度并显示水印；否则走默认逻辑。
         */
        @JvmStatic
        fun syncWatermarkHeight(activity: AiNorbeVelResultActivity, view: LayoutWatermarkView, visible: Boolean) {
            // Without a drawable, the base logic applies. With one, the view is made visible
            // whatever visible says.
            val drawable = (activity.binding as ActivityAiBodyEditorResultBinding).originImage.drawable
            if (drawable == null) {
                activity.superSetWatermarkVisible(view, visible)
                return
            }
            // With no watermark view, returns without touching visibility.
            val watermark = activity.watermarkView ?: return
            watermark.updateLayoutParams {
                // Matches the original image's height, e.g. bounds of 1200 px give a 1200 px
                // watermark.
                height = drawable.bounds.height()
            }
            view.visibility = View.VISIBLE
        }

        /**
         * 取消仍在进行的任务并提示，随后延迟执行后续任务。
         */
        @JvmStatic
        fun cancelDetectJob(activity: AiNorbeVelResultActivity) {
            val job = activity.detectJob
            // Only a still-active job is cancelled and reported; the follow-up task is posted
            // after 100 ms in every case.
            if (job != null && job.isActive()) {
                c_2.e(activity.detectJob)
                activity.detectJob = null
                activity.showMessage(100, 2131820619)
            }
            activity.mainHandler().postDelayed(BodyEditorTask(activity, 0), 100L)
        }

        @JvmStatic
        fun callSuperAfterStubBinding(activity: AiNorbeVelResultActivity, stub: ViewStub) {
            activity.superOnAfterStubResultViewBinding(stub)
        }

        /**
         * 在原图与结果图之间切换显示。
         */
        @JvmStatic
        fun showOriginImage(activity: AiNorbeVelResultActivity, show: Boolean) {
            // INVISIBLE rather than GONE keeps both views' layout space, so toggling does not
            // shift the layout.
            if (show) {
                (activity.binding as ActivityAiBodyEditorResultBinding).resultImage.visibility = View.INVISIBLE
                (activity.binding as ActivityAiBodyEditorResultBinding).originImage.visibility = View.VISIBLE
                return
            }
            (activity.binding as ActivityAiBodyEditorResultBinding).resultImage.visibility = View.VISIBLE
            (activity.binding as ActivityAiBodyEditorResultBinding).originImage.visibility = View.INVISIBLE
        }
    }
}
