/*
 * Shows an animal face morph result with a list of other effects to try.
 * onAfterStubResultViewBinding takes the AnimalFaceState from the intent and uses its first morph
 * bitmap as the source. It also starts coroutines that collect the view model's state and posts
 * ResultActivityTask runs. Picking an effect either requests its video from the view model or
 * opens the reward dialog. When a morph is ready, showResult makes its file the output, plays it,
 * and ends the progress after a delay. Back presses during processing cancel the progress instead
 * of leaving.
 */
package com.torvitec.video.module.animal.animal_face

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.coroutineScope
import animal.face.morph.AnimalFaceAdapter as ActionAdapter
import animal.face.morph.AnimalFaceItem as ActionItem
import animal.face.morph.AnimalFaceViewModel
import animal.face.morph.AnimalFaceFragment as DisplayMaterialVideo
import animal.face.morph.ResultClickListener
import animal.face.morph.collectFlowCoroutine
import animal.face.morph.lifecycleWaitCoroutine
import animal.face.morph.requestVideoAsync
import animal.face.morph.resultFileCheckCoroutine
import animal.face.morph.ResultActivityTask as ResultRunnable
import animal.face.morph.ResultCollector
import animal.face.morph.ResultResetCallback as SaveVideoCallback
import app.AppContextHolder
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.result.LayoutWatermarkView
import databinding.ActivityAnimalResultBinding
import toast.ToastUtils as Toasts
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.helper.PlayerMediaSource as MediaSources
import player.PlayerEventListener
import app.result.BaseResultActivity as HorizontalActivity
import com.torvitec.video.R
import app.util2.ViewUtils
import app.aging.SpacingItemDecoration as SpaceItemDecoration
import java.io.File
import java.util.concurrent.atomic.AtomicReference

class AnimalResultActivity : HorizontalActivity<ActivityAnimalResultBinding>(ActivityAnimalResultBinding::bind) {
    companion object {
        @JvmField
        val INITIAL_INDEX = 0
    }

    val videoView: ExoVideoView get() = binding2.videoView
    var resultBitmap: Bitmap? = null
    var faceState: AnimalFaceState? = null
    val animalViewModel by viewModels<AnimalFaceViewModel>()

    /**
     * Throws if the base class's action is not an AnimalFaceAction.
     */
    val animalAction get() = action as AnimalFaceAction

    /**
     * The video shown and saved; replaced each time showResult runs.
     */
    var outputFile: File? = null

    // Picking an effect either starts its video right away or asks for it to be unlocked first
    val onItemClick: (ActionItem) -> Unit = { item ->
        val itemAction = item.action
        if (isActionAllowed(itemAction)) {
            ResultRunnable(this, 3).run()
            super.onContentLaidOut()
            animalViewModel.requestVideoAsync(0L, itemAction, resultBitmap)
        } else {
            action = itemAction
            showNewRewardDialog()
        }
    }

    /**
     * Shared by the list; clicks go through ResultClickListener kind 1.
     */
    val faceAdapter = ActionAdapter(ResultClickListener(this, 1))

    var pendingPlay: Boolean = false

    /**
     * While this holds null, isAdSceneEnabled returns false.
     */
    val pendingFile = AtomicReference<File?>(null)

    /**
     * The video is requested, with a 200 ms delay, only when the shared list has an
     * AnimalFaceAction at the counter's index. For example, a list of three with counter 5 gives
     * null and requests nothing.
     */
    override fun onContentLaidOut() {
        super.onContentLaidOut()

        val model = animalViewModel
        val list = model.sharedState.value as List<*>
        val selected = list.getOrNull(model.counter.value as Int) as? AnimalFaceAction
        if (selected != null) {
            animalViewModel.requestVideoAsync(200L, animalAction, resultBitmap)
        }
    }

    override fun onAfterStubResultViewBinding(stub: View) {
        // The intent must carry an AnimalFaceState under "extra_result"; a missing or different
        // value makes this cast throw.
        faceState =
            intent.getSerializableExtra("extra_result") as AnimalFaceState

        outputFile = faceState?.file

        ViewUtils.setOnClick(binding2.backView) { handleBackPress() }

        binding2.actionList.apply {
            adapter = this@AnimalResultActivity.faceAdapter
            addItemDecoration(SpaceItemDecoration(2))
            itemAnimator = null
        }

        // The first morph across all inner lists, or null when there are none.
        val morph = faceState?.morphs?.let { morphs -> morphs.flatten() }?.firstOrNull() as FaceMorph?

        this@AnimalResultActivity.resultBitmap = morph?.bitmap
        val bitmap = this@AnimalResultActivity.resultBitmap
        // Without a usable bitmap the screen toasts and closes before any collector or task is
        // started.
        if (bitmap == null || bitmap.isRecycled) {
            Toasts.show(R.string.ai_style_list_empty)
            finish()
            return
        }

        lifecycle.coroutineScope
            .launchWhenCreated { collectFlowCoroutine(this@AnimalResultActivity) }

        lifecycle.coroutineScope
            .launchWhenCreated { lifecycleWaitCoroutine(this@AnimalResultActivity, this@AnimalResultActivity) }

        // The collector starts as soon as the activity's lifecycle scope runs, unlike the two
        // launchWhenCreated blocks above.
        lifecycle.coroutineScope
            .launch { animalViewModel.state.collect(ResultCollector(this@AnimalResultActivity, 1)) }

        binding2.contentLayout.postOnAnimation(ResultRunnable(this, 0))

        if (!com.bumptech.glide.d_2.N()) {
            // ResultActivityTask kind 1 is posted on the root layout only when d_2.N() returns
            // false.
            getRootLayout().post(ResultRunnable(this, 1))
        }
    }

    override fun onResultReady() {
        showVideo(false)
    }

    /**
     * true shows the view, ties it to this lifecycle and loads outputFile when there is one; false
     * hides it.
     */
    fun showVideo(showVideo: Boolean) {
        if (showVideo) {
            videoView.isVisible = true
            val player = videoView
            player.observeLifecycle(this)

            player.setPlayerListener(PlayerEventListener(3, this))

            outputFile?.let {
                val context = AppContextHolder.appContext()
                val mediaSource = MediaSources.fromPath(context, it.absolutePath)
                player.setMedia(mediaSource)
            }
        } else {
            ViewUtils.gone(videoView)
        }
    }

    /**
     * Saving re-runs the same request as after layout.
     */
    override fun onResultSaved() {
        onContentLaidOut()
    }

    override fun isAdSceneEnabled(): Boolean {
        val path = pendingFile.get()?.absolutePath ?: return false
        return super.isAdSceneEnabled()
    }

    override fun setWatermarkVisible(
        view: LayoutWatermarkView,
        visible: Boolean,
    ) {
        // The tag acts as a flag. The first show after creation finds it null, stays hidden and
        // sets it to true, so later shows make the view visible. Hiding sets it to false, so the
        // next show is visible at once.
        if (visible) {
            view.isVisible = view.tag != null
            view.tag = true
        } else {
            view.tag = false
            view.isVisible = false
        }
    }

    suspend fun captureGroupBitmap(group: ViewGroup): Bitmap? =
        runCatching {
            // A NestedScrollView is measured by adding its children's heights, e.g. children of
            // 300 and 500 give 800.
            var height = group.height
            if (group is NestedScrollView) {
                height = 0
                for (index in 0 until group.childCount) {
                    height += group.getChildAt(index).height
                }
            }

            val bitmap =
                Bitmap.createBitmap(
                    group.width,
                    height,
                    Bitmap.Config.ARGB_8888,
                )
            val canvas = Canvas(bitmap)
            // Drawing runs on Main. A zero width or height, or a group that is neither a
            // NestedScrollView nor a ConstraintLayout, throws inside runCatching and yields null.
            withContext(Dispatchers.Main) {
                if (group is NestedScrollView) group.draw(canvas) else (group as ConstraintLayout).draw(canvas)
            }
            bitmap
        }.getOrNull()

    override fun getLayoutId(): Int = R.layout.activity_result_animal

    override fun getContentBindingInfo(): Flow<Any?> =
        flow {
            // Emits the pending video's path, or else one capture per collection.
            resultFileCheckCoroutine(this@AnimalResultActivity, this)
        }

    override fun handleBackPress() {
        if (isProcessing()) {
            // An out-of-range selected index gives null and falls through to a normal back press.
            val item = faceAdapter.currentList.getOrNull(faceAdapter.selectedIndex) as ActionItem?
            val itemAction = item?.action
            // Back only cancels when the selected effect has no finished morph yet.
            if (itemAction != null && isActionPending(itemAction)) {
                cancelProgress()
                return
            }
        }
        onBackPressed()
    }

    override fun requiresAuthCheck(): Boolean = false

    override fun isCombActivity(): Boolean = false

    override fun onSaveClick() {
        // Nothing happens without an output file. Otherwise the dialog is shown, then given the
        // file, then given the two callbacks.
        val source: DisplayMaterialVideo? =
            outputFile?.let {
                val dialog = DisplayMaterialVideo()
                dialog.showDialog(supportFragmentManager)
                dialog.videoFile = it
                dialog
            }
        source?.leftListener = SaveVideoCallback(this, 0)
        source?.rightListener = SaveVideoCallback(this, 1)
    }

    /** The view model the result helpers drive (the base class's viewModel is the shared result one). */
    @JvmName("getFaceViewModel")
    fun getViewModel(): AnimalFaceViewModel = animalViewModel

    fun getFaceAction(): AnimalFaceAction = animalAction

    val onItemSelected: (ActionItem) -> Unit get() = onItemClick

    var resultData: Any? = null

    /** While the morph for the picked effect runs, the progress ticker is on. */
    fun isProcessing(): Boolean = progressJob != null

    /** The action has no finished morph in the view model yet. */
    fun isActionPending(action: AnimalFaceAction): Boolean =
        !animalViewModel.pendingActions.containsKey(action.subId)

    /**
     * The morph of the picked effect is ready: its video becomes the output and plays, and after
     * delayMillis the progress ends (ResultActivityTask kind 2).
     */
    fun showResult(state: AnimalFaceState, index: Int, delayMillis: Long) {
        // The state and file are swapped in before the list selection and the video change.
        faceState = state
        outputFile = state.file
        faceAdapter.selectedIndex = index
        // The progress is set to 100 with R.string.s5 before playback starts.
        updateProgress(100, R.string.s5)
        showVideo(true)
        binding2.contentLayout.postDelayed(ResultRunnable(this, 2), delayMillis)
    }

    /**
     * Keeps the list's current selection.
     */
    fun showResult(state: AnimalFaceState, delayMillis: Long) {
        showResult(state, faceAdapter.selectedIndex, delayMillis)
    }
}
