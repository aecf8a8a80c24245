/*
 * Runs a face scan screen: it shows the face view and its animation, tracks the scan phase
 * (ReadyState, ActiveState, ErrorState, IdleState) and, once a detected state replaces
 * DefaultState, hands it to the action and finishes. Two observers are launched when the screen
 * starts, and tryPass and tryExit are the IFaceDrawState callbacks. Leaving goes through a
 * TwoButtonTipsDialog whose answer comes back as a TipsParams event. Code 1 confirms leaving an
 * active or failed scan, and code 2 answers the prompt from the on-screen back button. Every exit
 * through these paths posts AlbumCloseEvent before finish.
 */
package com.torvitec.video.module.face

import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.lifecycle.coroutineScope
import analytics.AnalyticsEvent
import albumui.AlbumCloseEvent
import app.album.task.ActiveState
import app.album.task.ErrorState
import app.album.task.IdleState
import app.album.task.PreviewState
import app.album.task.ReadyState
import app.dialog.BaseActivity
import app.dialog.TipsParams
import app.dispatch6.ActivityTask
import app.dispatch6.ActivityValueSupplier
import app.dispatch6.FaceResultObserver
import app.dispatch6.FaceStateObserver
import app.dispatch6.SimpleDetectBindingFactory
import app.face.ActionProcessor
import app.subscribe.binding.SimpleDetectBinding
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.action.DefaultState
import com.torvitec.video.module.seg.LottieSpaceView
import face.scan.DefaultDetectMode
import face.scan.DetectMode
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import teldevex.IFaceDrawState
import java.util.concurrent.atomic.AtomicBoolean

class SimpleDetectActivity :
    BaseActivity<SimpleDetectBinding>(SimpleDetectBindingFactory.BINDING_FACTORY as (LayoutInflater) -> SimpleDetectBinding),
    IFaceDrawState {
    private val actionLazy = lazy(ActivityValueSupplier(this, 0))

    val action get() = actionLazy.value as BaseAction

    override val faceView get() = binding.faceImageView

    val helper = lazy(ActivityValueSupplier(this, 1))

    private val trackerLazy = lazy(ActivityValueSupplier(this, 2))

    val tracker get() = trackerLazy.value as ActionProcessor

    var lottieView: LottieSpaceView? = null

    override var detectMode: DetectMode = DefaultDetectMode
    /**
     * Stays DefaultState until a detection result replaces it; tryExit does nothing while it is
     * DefaultState.
     */
    var currentState: BaseState = DefaultState()

    /**
     * Starts at ReadyState; onBackPressed and tryPass branch on it.
     */
    override var phase: PreviewState = ReadyState.INSTANCE

    /**
     * The landmark animation ended while the scan was active: it plays again, unless the result or
     * a failure came in the meantime (then that phase is applied, as at a run's end).
     */
    override fun tryPass() {
        ActivityTask(this, if (phase is ActiveState) 0 else 1).run()
    }

    override fun showTipDialog() {
        val faceView = faceView
        // The face view pauses and resumes after 300 ms even when a dialog is already up and no
        // new one is shown.
        faceView.isPaused = true
        faceView.postDelayed({
            faceView.start()
        }, 300L)
        // At most one TwoButtonTipsDialog at a time; its code 2 answer finishes the screen
        // whatever the flag.
        if (supportFragmentManager.fragments
                .any { it is TwoButtonTipsDialog }
        ) {
            return
        }
        TwoButtonTipsDialog().apply {
            arguments = bundleOf(
                "title" to this@SimpleDetectActivity.getString(R.string.string_atmosphere_tips_title),
                "tvPositive" to (this@SimpleDetectActivity.getString(
                    R.string.redo,
                ) to true),
                "tvNegative" to ("" to false),
                "type" to NormalTipsType.SimpleDetectTipDialog(2)
            )
        }.showDialog(supportFragmentManager)
    }

    /**
     * Set by the first tryExit that gets through, so a repeated call cannot hand over a second
     * result or finish twice.
     */
    private val exiting = AtomicBoolean(false)

    // Hands the detected state to the action only once, and not while a tips dialog is showing
    override fun tryExit() {
        if (currentState is DefaultState) return
        if (supportFragmentManager.fragments
                .any { it is TwoButtonTipsDialog }
        ) return
        if (exiting.compareAndSet(false, true)) {
            currentState.startResult(this, action)
            ViewUtils.postEvent(AlbumCloseEvent())
            finish()
        }
    }

    override fun onBackPressed() {
        // IdleState leaves at once and an active or failed scan asks first; in ReadyState or any
        // other phase back does nothing.
        when (phase) {
            is IdleState -> super.onBackPressed()
            is ActiveState, is ErrorState -> {
                if (supportFragmentManager.fragments
                        .any { it is TwoButtonTipsDialog }
                ) return
                TwoButtonTipsDialog().apply {
                    arguments = bundleOf(
                        "title" to getString(R.string.string_exit_result_header_title),
                        "tvPositive" to (getString(R.string.string_btn_episode_tips_continue) to true),
                        "tvNegative" to (getString(R.string.branch_43) to true),
                        "type" to NormalTipsType.SimpleDetectTipDialog(1)
                    )
                }.showDialog(supportFragmentManager)
            }

            else -> {}
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNormalTipsDialogEvent(event: TipsParams) {
        // Only SimpleDetectTipDialog events are handled; other tips types are left alone and not
        // dismissed here.
        when (val type = event.tipsType) {
            is NormalTipsType.SimpleDetectTipDialog -> {
                when (type.tipCode) {
                    1 -> {
                        // The positive answer leaves; otherwise ActivityTask code 1 runs after 300
                        // ms, the same task tryPass uses outside ActiveState.
                        if (event.flag) {
                            ViewUtils.postEvent(AlbumCloseEvent())
                            finish()
                        } else {
                            binding.root.postDelayed(ActivityTask(this, 1), 300L)
                        }
                    }

                    2 -> {
                        ViewUtils.postEvent(AlbumCloseEvent())
                        finish()
                    }
                }
                // Dismissed for every tip code, including ones not matched above.
                event.base.dismissAllowingStateLoss()
            }

            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.registerIfNeeded(this)
        // Reading action.category here builds the lazy action during onCreate.
        AnalyticsEvent().apply {
            eventId = "f000_loading"
            category = this@SimpleDetectActivity.action.category
        }.report()
        lifecycle.coroutineScope.launchWhenStarted(FaceStateObserver(this))
        lifecycle.coroutineScope.launchWhenStarted(FaceResultObserver(this))
        // The on-screen back button opens the tips dialog instead of going through onBackPressed.
        ViewUtils.setClickAction(binding.btnBack) {
            showTipDialog()
        }
        // ActivityTask code 2 runs on the next animation frame rather than inside onCreate.
        binding.root.postOnAnimation(ActivityTask(this, 2))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Release the face animation before the view goes away
        val animationView = binding.faceAnimationView
        // Listeners are removed first, so cancel does not call them back into a destroyed screen.
        animationView.animator?.removeAllUpdateListeners()
        animationView.animator?.removeAllListeners()
        animationView.animator?.cancel()
        animationView.animator = null
        ViewUtils.unregister(this)
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
