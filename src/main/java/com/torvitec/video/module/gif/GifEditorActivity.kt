/*
 * Runs the GIF editing screen: a snapping strip of frames, a preview that steps through the
 * frames, speed buttons and a save that ends on GifSavedActivity. Playback is one runnable posted
 * on a shared Handler. startPlay advances currentIndex and reposts after skipFrame, stopPlay
 * removes the pending posts, and showCurrentFrame draws the frame at currentIndex. Saving shows a
 * non-cancelable progress dialog, clears sourceUri and runs refreshGifPreview on the IO
 * dispatcher; onSaveFinished then either opens the saved page with sourceUri or dismisses the
 * dialog with a toast. Most views and helpers are lazies built by GifEditorSupplier or
 * SingletonFactory, and the accessors near the end give app.gif.ui code other names for them.
 */
package com.torvitec.video.module.gif

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Size
import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import app.dialog.TipsParams
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import app.dialog.BaseActivity
import app.dialog.TipProgressDialog
import ui.click.ViewClickListener
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.GifAction
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import databinding.GifEditorBinding
import app.emoji.SingletonFactory
import flows.FlowErrorHandler
import app.gif.ui.EditorActionHandler
import app.gif.ui.GifEditorSupplier
import app.gif.ui.GifEditorViewModel
import gif.GifSavedEvent
import app.gif.ui.GifStateConsumer
import app.gif.ui.ImageTaskAction
import app.gif.ui.PageIndicatorUpdater
import app.gif.ui.refreshGifPreview
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import navigation.HomeNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import permission.PermissionResultCallback
import app.cartoon2.ProgressSeekListener
import app.carousel.CarouselPositionListener
import app.dispatch6.CallbackDispatcher
import toast.ToastUtils
import analytics.AnalyticsEvent
import util.CommonUtils
import util.PermissionUtils

class GifEditorActivity : BaseActivity<GifEditorBinding>(GifEditorBinding::inflate) {
    val holder = lazy(GifEditorSupplier(this, 12))
    val stateHolder = lazy(GifEditorSupplier(this, 3))
    val cropTokenSupplier = lazy(GifEditorSupplier(this, 4))
    val pictures = lazy(SingletonFactory(14))
    @JvmField
    val pictureActions = lazy(GifEditorSupplier(this, 5))
    val snap = lazy(SingletonFactory(15))
    val frameAdapter = lazy(GifEditorSupplier(this, 6))
    val pictureAdapter = lazy(GifEditorSupplier(this, 7))
    val gif = lazy(GifEditorSupplier(this, 8))
    @JvmField
    var snapThreshold = 0.1f

    @JvmField
    var currentIndex = 0
    @JvmField
    var useSavedList = false
    @JvmField
    var isStopped = false
    /**
     * Read by onResume, which restarts playback only when this is true and the play button is not
     * selected; app.gif.ui sets it through wasPlaying.
     */
    var isPlaying = false

    /**
     * Delay in milliseconds between frame steps, passed to postDelayed; app.gif.ui sets it through
     * frameDelay.
     */
    var skipFrame = 0L
    val viewModelLazy = lazy(GifEditorSupplier(this, 9))
    /**
     * Holds at most one progress dialog: showLoadingDialog creates it only when this is null, and
     * dismissLoadingDialog clears it every time.
     */
    var loadingDialog3: TipProgressDialog? = null
    val editors = lazy(SingletonFactory(16))
    val waitSlot = lazy(GifEditorSupplier(this, 13))
    /**
     * When true, onSaveFinished neither opens the saved page nor shows the failure toast.
     */
    var isExiting = false
    val frameLimit = 9
    /**
     * cancelSave cancels and clears this job; it is also reachable as pendingJob.
     */
    var exportJob: Job? = null
    /**
     * -1 means nothing is selected; resetState and cancelSave both restore it.
     */
    var selectedIndex = -1
    /**
     * While this is true and no uri is present, onSaveFinished does nothing instead of reporting a
     * failure.
     */
    var isSaving = false

    /**
     * Set to null at the start of requestSaveFinal; onSaveFinished treats null as no result.
     */
    var sourceUri: Uri? = null
    /** True while an export runs (from its start until it ends, fails or is cancelled). */
    var isLoadFailed = false
    val clickListener = ViewClickListener(16, this)
    val handler = lazy(SingletonFactory(17))
    val autoStepRunnable = lazy(GifEditorSupplier(this, 14))
    val itemSpacingLazy = lazy(GifEditorSupplier(this, 15))
    val itemWidthLazy = lazy(GifEditorSupplier(this, 0))
    val halfItemWidth = lazy(GifEditorSupplier(this, 1))
    val sidePadding = lazy(GifEditorSupplier(this, 2))

    val itemWidth: Float
        get() = itemWidthLazy.value as Float

    val seekBar: AppCompatSeekBar
        get() = binding.seekBar

    val viewModel: GifEditorViewModel
        get() = viewModelLazy.value as GifEditorViewModel

    val gifActions: List<*>
        get() = pictures.value as List<*>

    val itemSpacing: Int
        get() = itemSpacingLazy.value as Int

    val playButton: AppCompatImageView
        get() = binding.playButton

    val previewImage: AppCompatImageView
        get() = binding.previewImage

    val frameList: GravitySnapRecyclerViewEx
        get() = binding.frameList

    val gifAction: GifAction
        get() = gif.value as GifAction

    /**
     * Opens the result page once a uri is available, otherwise reports the failure.
     */
    fun onSaveFinished() {
        val uri = sourceUri
        // There are three outcomes. A uri with no cancel or exit opens the saved page. No uri
        // while the screen is neither saving, cancelled nor exiting dismisses the dialog and shows
        // a toast. In every other case nothing happens and the dialog stays as it is.
        if (uri != null) {
            if (!viewModel.isCancelled && !isExiting) {
                openSavedPage(uri)
                return
            }
        } else if (!isSaving && !viewModel.isCancelled && !isExiting) {
            dismissLoadingDialog()
            ToastUtils.show(2131821177)
        }
    }

    fun setDialogProgress(progress: Int) = updateProgress(progress)

    fun openSavedScreen(uri: Uri) = openSavedPage(uri)

    fun handleSourceReady() = onSaveFinished()

    /** Clears the selection and the cancelled flag before the saved screen opens. */
    fun resetState() {
        selectedIndex = -1
        viewModel.isCancelled = false
    }

    fun updateProgress(progress: Int) {
        // Clamps the value to 0..100, so 130 becomes 100 and -5 becomes 0; with no dialog the call
        // does nothing.
        val value = Math.min(Math.max(0, progress), 100)
        loadingDialog3?.setProgress(value)
    }

    fun requestStoragePermission(isWrite: Boolean, action: () -> Unit) {
        // On API 30 and above a write request asks for no runtime permission here and the action
        // runs at once, so the check below only sees API levels under 30.
        if (isWrite && Build.VERSION.SDK_INT >= 30) {
            action()
            return
        }
        val permission = if (isWrite) {
            check(Build.VERSION.SDK_INT < 30) { "only be called in version 29 and below" }
            "android.permission.WRITE_EXTERNAL_STORAGE"
        } else {
            // A read request asks for whatever permission PermissionUtils.readPermission returns.
            PermissionUtils.readPermission()
        }
        androidx.camera.core.d_2.t(
            this,
            *arrayOf(permission),
            onGranted = PermissionResultCallback(action, this, permission, 13)
        )
    }

    fun dismissLoadingDialog() {
        val dialog = loadingDialog3
        // Dismisses only a dialog that was added or is showing, and resets its progress to 0
        // first; the field is cleared either way, so the next showLoadingDialog builds a new
        // dialog.
        if (dialog != null && (dialog.isAdded || dialog.dialog?.isShowing == true)) {
            dialog.setProgress(0)
            dialog.dismiss()
        }
        loadingDialog3 = null
    }

    fun stopPlay(repeatCount: Int) {
        isStopped = true
        // The range 0..repeatCount includes both ends, so stopPlay(5) removes the runnable's
        // pending posts six times.
        for (count in 0..repeatCount) {
            (handler.value as Handler).removeCallbacks(autoStepRunnable.value as Runnable)
        }
    }

    /**
     * @param immediately true: post the next step now, false: advance one frame and wait [skipFrame]
     */
    fun startPlay(immediately: Boolean) {
        isStopped = false
        // An immediate start posts the runnable with no delay and leaves currentIndex unchanged.
        if (immediately) {
            (handler.value as Handler).post(autoStepRunnable.value as Runnable)
            return
        }
        // Wraps back to the first frame: with 4 frames, index 3 becomes 0; an empty list keeps the
        // index at 0.
        currentIndex = if (gifActions.size > 0) (currentIndex + 1) % gifActions.size else 0
        (handler.value as Handler).postDelayed(autoStepRunnable.value as Runnable, skipFrame)
    }

    fun showLoadingDialog() {
        // This guard stops repeated calls from stacking dialogs.
        if (loadingDialog3 == null) {
            loadingDialog3 = TipProgressDialog().also { dialog ->
                dialog.isCancelable = false
                dialog.setExtraTips(CommonUtils.getString(R.string.see_result_tips))
                // Shows the new dialog and also marks its window non-cancelable, so back presses
                // and outside taps do not close it while saving.
                if (!dialog.isAdded && dialog.dialog?.isShowing != true) {
                    dialog.showDialog(supportFragmentManager)
                    dialog.dialog?.setCancelable(false)
                }
            }
        }
    }

    fun openSavedPage(uri: Uri) {
        // The saved page gets the uri under extra_uri, which GifSavedActivity reads, together with
        // the current GifAction; the editor then finishes.
        val action = gifAction
        val intent = Intent(this, GifSavedActivity::class.java)
        intent.putExtra("extra_uri", uri)
        intent.putExtra("extra_source_action", action)
        startActivity(intent)
        finish()
    }

    fun cancelSave() {
        // Clears the selection and the cancelled flag, then cancels any running export; with no
        // job, only the flags change.
        selectedIndex = -1
        viewModel.isCancelled = false
        exportJob?.cancel()
        exportJob = null
    }

    fun showCurrentFrame() {
        // useSavedList picks the list the index refers to; getOrNull gives null for an index past
        // the end, and then nothing is loaded.
        val list = if (useSavedList) pictureActions.value as List<*> else gifActions
        val action = list.getOrNull(currentIndex) as GifPictureAction?
        if (action != null) {
            val view = previewImage
            val size = waitSlot.value as Size
            // The hash of the cropTokenSupplier lazy's value, passed to ImageTaskAction together
            // with the target size from waitSlot.
            val cacheKey = cropTokenSupplier.value.hashCode()
            val context = view.context
            // A context that is not an Activity passes the check below, and the frame still loads.
            val activity = if (context is Activity) context else null
            // skip loading when the hosting activity is already destroyed
            if (activity == null || !activity.isDestroyed) {
                com.bumptech.glide.d_2.F(view, action.source, ImageTaskAction(cacheKey, size, view, 1) as (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>)
            }
        }
    }

    override fun finish() {
        super.finish()
        System.gc()
        // Playback stops after finishing, so no queued frame step stays on the Handler for a
        // closing screen.
        stopPlay(5)
    }

    override fun onBackPressed() {
        // Never calls super: back only shows this confirmation dialog in non-exit mode, and the
        // screen stays open until another path finishes it.
        val title = getString(2131820871)
        val positive = Pair(getString(2131821031), true)
        val negative = Pair(getString(2131820872), true)
        val fragmentManager = supportFragmentManager
        val type = NormalTipsType.OtherTipsDialog
        val dialog = TwoButtonTipsDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        bundle.putSerializable("tvPositive", positive)
        bundle.putSerializable("tvNegative", negative)
        bundle.putSerializable("type", type)
        bundle.putBoolean("isExitMode", false)
        dialog.arguments = bundle
        dialog.showDialog(fragmentManager)
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        CommonUtils.register(this)
        // Records that the editor was opened, tagged with the statKey of the current GifAction.
        AnalyticsEvent().apply {
            eventName = "f000_gif_edit_view"
            content = gifAction.statKey
        }.send()
        (binding.titleBar.tvTitle as AppCompatTextView).setText(2131820879)
        // The same listener instance is set on every button below.
        val listener = clickListener
        binding.titleBar.ivBack.setOnClickListener(listener)
        (binding.titleBar.tvRight as AppCompatRobotoMediumTextView).setOnClickListener(listener)
        binding.btnEdit.setOnClickListener(listener)
        binding.btnAdd.setOnClickListener(listener)
        playButton.setOnClickListener(listener)
        binding.tvSpeedNormal.setOnClickListener(listener)
        binding.btnDelete.setOnClickListener(listener)
        binding.tvSpeedSlow.setOnClickListener(listener)
        binding.tvSpeedFast.setOnClickListener(listener)
        // Normal speed starts selected.
        binding.tvSpeedNormal.isSelected = true
        seekBar.setOnSeekBarChangeListener(ProgressSeekListener(1, this))
        frameList.setSnapListener(CallbackDispatcher(12, this))
        frameList.setTouchEvent(EditorActionHandler(this, 0))
        // Runs on the next animation frame rather than inside onCreate.
        binding.root.postOnAnimation(PageIndicatorUpdater(this, 1))
        // flowWithLifecycle collects saveState only while the screen is at least STARTED and
        // restarts collection on each return; catch handles errors thrown upstream, including
        // those from GifStateConsumer.
        viewModel.saveState.asStateFlow()
            .flowWithLifecycle(lifecycle)
            .onEach(GifStateConsumer(null, this))
            .catch(FlowErrorHandler(3, null, 2))
            .launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonUtils.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExitDialogEvent(event: TipsParams) {
        // When flag is true, logs the exit, returns home and finishes; otherwise it only closes
        // the dialog, allowing state loss so the dismiss also works after state has been saved.
        if (event.flag) {
            androidx.camera.core.impl.utils.executor.i_2.k("c000_gif_edit_exit", EditorActionHandler(this, 1))
            HomeNavigator.backToHome(this)
            finish()
            return
        }
        event.base.dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGifEditorFinishEvent(event: GifSavedEvent) {
        // GifSavedActivity posts this event when it returns home.
        finish()
    }

    override fun onPause() {
        super.onPause()
        // Removes pending steps but leaves isPlaying alone, so onResume can restart playback.
        stopPlay(5)
    }

    override fun onResume() {
        super.onResume()
        // Restarts only if playback was on before the pause and the play button is not selected.
        if (isPlaying && !playButton.isSelected) {
            startPlay(true)
        }
    }

    companion object {
        /** Read (and discarded) by the Java helpers of this screen, as the compiled code read its companion. */
        @JvmField
        val preloadResource = 0
        const val DEFAULT_FLAG = 0
        const val defaultZero = 0
    }

    // The names the setup, save and tab steps (app.gif.ui) use for the members above.
    var frameDelay: Long
        get() = skipFrame
        set(value) {
            skipFrame = value
        }
    var wasPlaying: Boolean
        get() = isPlaying
        set(value) {
            isPlaying = value
        }
    var pendingJob: Job?
        get() = exportJob
        set(value) {
            exportJob = value
        }
    /**
     * These casts are unchecked and cannot fail here; a wrong type would only show up where value
     * is read.
     */
    @Suppress("UNCHECKED_CAST")
    val countText: Lazy<AppCompatTextView>
        get() = holder as Lazy<AppCompatTextView>
    @Suppress("UNCHECKED_CAST")
    val cacheKey: Lazy<app.gif.ui.PictureAdapter>
        get() = cropTokenSupplier as Lazy<app.gif.ui.PictureAdapter>
    @Suppress("UNCHECKED_CAST")
    val borderMask: Lazy<BorderMaskView>
        get() = stateHolder as Lazy<BorderMaskView>
    @Suppress("UNCHECKED_CAST")
    val maskSize: Lazy<Int>
        get() = sidePadding as Lazy<Int>
    val snapRecycler: GravitySnapRecyclerViewEx
        get() = frameList

    fun loadCurrentFrame() = showCurrentFrame()

    fun scheduleNextFrame(immediately: Boolean) = startPlay(immediately)

    // The lazies PageIndicatorUpdater reads under other names: the shared builder and formatter.
    @JvmField val listFactory = snap
    @JvmField val lazyHolderP = frameAdapter

    fun stopPlayback(repeatCount: Int) = stopPlay(repeatCount)

    /**
     * The title bar's save (ViewClickListener kind 16): the frames go through refreshGifPreview
     * (generateGif); app.gif.ui's saveGif, which first waits for an interstitial, stays out of the
     * build (its FrameGenerator and CallbackSuspendLambda exist nowhere).
     */
    fun requestSaveFinal() {
        // The dialog comes first. Then sourceUri is cleared so onSaveFinished cannot open a uri
        // from an earlier save. The work runs in lifecycleScope, so it is cancelled if the screen
        // is destroyed.
        showLoadingDialog()
        sourceUri = null
        lifecycleScope.launch(Dispatchers.IO) { refreshGifPreview() }
    }

    /** The side of a frame row item (square), as PictureAdapter reads it. */
    val itemSize: Int
        get() = itemSpacing
}
