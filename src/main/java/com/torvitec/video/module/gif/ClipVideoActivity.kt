/*
 * Lets the user choose a time range of a video before it is composited. The clip action, the
 * source path and the maximum duration come from the intent. loadImages fills ClipVideoLayout with
 * frames decoded into the action's directory and starts looping playback of the source. Confirming
 * asks for storage permission, copies the chosen range into the action and calls backToComposite.
 * EventBus events seek or pause the player, or close the screen, and finish always deletes the
 * action's work directory.
 */
package com.torvitec.video.module.gif

import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.d_2
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.dialog.BaseActivity
import app.dialog.TipProgressDialog
import app.dialog.TipsParams
import app.gif.ui.InterstitialCallback
import app.gif.ui.ClipVideoBindingInflater
import app.gif.ui.ClipVideoPlayerListener
import gif.GifSavedEvent
import app.gif.ui.EmptyPlayerListener
import app.helper.PlayerMediaSource
import app.subscribe.binding.ActivityClipVideoBinding
import app.ui.dispatch2.RunnableDispatcher
import app.util2.AlarmConfig
import app.util2.ViewUtils
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.R
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.ClipVideoAction
import com.torvitec.video.module.action.GifPictureAction
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import device.info.ClickThrottle
import org.greenrobot.eventbus.Subscribe
import app.file.FileUtils
import toast.ToastUtils
import app.AppContextHolder
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.util.Formatter
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class ClipVideoActivity : BaseActivity<ActivityClipVideoBinding>(ClipVideoBindingInflater.INFLATE as (android.view.LayoutInflater) -> ActivityClipVideoBinding), View.OnClickListener {
    /**
     * Throws on first access if the extra is absent, since the cast does not accept null.
     */
    val clipAction: ClipVideoAction by lazy { intent.getSerializableExtra(EXTRA_CLIP_ACTION) as ClipVideoAction }
    /**
     * Throws IllegalArgumentException on first access when the path extra is missing.
     */
    val sourcePath: String by lazy { requireNotNull(intent.getStringExtra(EXTRA_SOURCE_PATH)) }
    /**
     * getLongExtra returns the 15 000 ms default rather than null, so this requireNotNull never
     * fails.
     */
    private val maxDuration: Number by lazy { requireNotNull(intent.getLongExtra(EXTRA_MAX_DURATION, 15 * 1000L)) }
    /**
     * Stays null until getVideoView first runs; seekTo and onClipEvent check it so they do nothing
     * before playback is set up.
     */
    @JvmField var videoView: ExoVideoTextureView? = null
    @JvmField var savedPosition = 0
    /**
     * Shared by showProgress and dismissProgress: reused while set and cleared on dismiss.
     */
    @JvmField var progressDialog2: TipProgressDialog? = null
    private val durationText: AppCompatTextView by lazy { binding.panel.actionView as AppCompatTextView }
    val clipLayout: ClipVideoLayout by lazy { binding.clipLayout }
    val stringBuilder: StringBuilder by lazy { StringBuilder() }
    /**
     * Writes into stringBuilder, so each formatting method resets the builder's length first and
     * returns only its own text.
     */
    private val formatter: Formatter by lazy { Formatter(stringBuilder, Locale.getDefault()) }
    var dataLoaded = false
    private val placeholder by lazy {
        ColorDrawable(
            ContextCompat.getColor(
                this, R.color.default_ic_color_holder
            )
        )
    }
    private val errorListener: EmptyPlayerListener by lazy { EmptyPlayerListener() }
    private val stateListener: ClipVideoPlayerListener by lazy { ClipVideoPlayerListener(this) }

    @JvmField val exitRequested = AtomicBoolean(false)
    /**
     * With forceRequest on API 30 and above the action runs at once without asking. Otherwise it
     * asks for WRITE_EXTERNAL_STORAGE when forced, or for AlarmConfig's storage permission when
     * not, and runs the action only if the callback reports it granted.
     */
    fun requestStoragePermission(forceRequest: Boolean, action: () -> Unit) {
        if (forceRequest && Build.VERSION.SDK_INT >= 30) {
            action()
            return
        }
        val permission = if (forceRequest) {
            if (Build.VERSION.SDK_INT >= 30) {
                throw IllegalStateException("only be called in version 29 and below")
            }
            "android.permission.WRITE_EXTERNAL_STORAGE"
        } else {
            AlarmConfig.storagePermission()
        }
        d_2.t(this, permission) { granted -> if (granted) action() }
    }

    /**
     * Adds 200 ms before truncating to whole seconds, so 1 800 ms shows "00:02" and 1 799 ms shows
     * "00:01". Minutes wrap at 60, so 3 600 000 ms shows "00:00", and a negative input is shown as
     * positive.
     */
    private fun formatDuration(ms: Long): String {
        val seconds = (Math.abs(ms) + 200) / 1000
        val s = seconds % 60
        val m = (seconds / 60 % 60)
        stringBuilder.setLength(0)
        return formatter.format("%02d:%02d", m, s).toString()
    }

    override fun onClick(v: View) {
        val panel = binding.panel
        when (v) {
            panel.confirmView -> {
                // A throttled tap is dropped before any permission request.
                if (!ClickThrottle.getInstance().allowClick()) return
                requestStoragePermission(true) {
                    clipAction.startAt = clipLayout.startDuration
                    clipAction.endAt = clipLayout.endDuration
                    clipAction.backToComposite(this, R.id.player_view)
                }
            }
            panel.backView -> {
                onBackPressed()
            }
        }
    }

    /**
     * The first call configures binding.playerView with progress updates and both listeners and
     * caches it. Later calls return the cached view without setting it up again.
     */
    fun getVideoView(): ExoVideoTextureView = videoView ?: binding.playerView.also {
        it.setUpdateProcess(true)
        it.setOnStateListener(stateListener)
        it.setOnErrorListener(errorListener)
    }.also { videoView = it }

    override fun onPause() {
        super.onPause()
        videoView?.apply {
            // Stores false in the tag, so the next onResume restores the player.
            tag = false
            pausePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        videoView?.apply {
            // Restoring is skipped only when the tag holds true. Every pause path in this class
            // stores false.
            val isPaused = tag as? Boolean
            if (isPaused == true) return@apply
            player?.restore()
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish on every exit path, including a failed load, so the decoded
        // frames and work files are removed.
        FileUtils.delete(File(clipAction.workDir))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.registerIfNeeded(this)
        val panel = binding.panel
        (panel.titleView as AppCompatTextView).setText(R.string.common_clip)
        (panel.subtitleView as AppCompatTextView).visibility = View.GONE
        (panel.confirmView as AppCompatRobotoMediumTextView).apply {
            setText(R.string.action_done)
            setOnClickListener(this@ClipVideoActivity)
        }
        panel.backView.setOnClickListener(this)
        // Runs the dispatcher on the clip layout's next animation frame, not during onCreate.
        clipLayout.postOnAnimation(RunnableDispatcher(23, this))
    }

    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
    }

    /**
     * Turns every existing file in the decode directory into one frame, in name order. If the
     * directory is missing or holds no files, it shows a toast and finishes. dataLoaded is set on
     * both branches.
     */
    fun loadImages() {
        val actionCacheDir = clipAction.decodeDir
        val cacheDir: File? =
            if (actionCacheDir.isDirectory && actionCacheDir.exists()) actionCacheDir else null
        val files: Sequence<GifPictureAction> =
            cacheDir?.listFiles()?.sortedBy { it.name }?.asSequence()?.mapNotNull { file ->
                if (!file.exists()) return@mapNotNull null
                // One frame per existing file, in file name order.
                GifPictureAction().apply { source = file.absolutePath }
            } ?: emptySequence()
        // An empty list becomes null, so an empty directory takes the failure branch.
        val actions: List<GifPictureAction>? = files.toList().takeIf { it.isNotEmpty() }
        if (actions != null) {
            // The maximum duration becomes the layout's total duration, which the range math
            // clamps against.
            clipLayout.setData(actions, maxDuration.toLong())
            getVideoView().setAutoPlay(true)
            getVideoView().setLooping(true)
            getVideoView().setMedia(
                PlayerMediaSource.create(
                    AppContextHolder.getContext(),
                    sourcePath
                )
            )
        } else {
            ToastUtils.show(R.string.toast_clip_cloud_failed)
            finish()
        }
        dataLoaded = true
    }

    /**
     * Does nothing until getVideoView has created the view.
     */
    fun seekTo(position: Long) {
        if (videoView != null) {
            getVideoView().player?.exoPlayer?.seekTo(position)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onClipEvent(event: InterstitialCallback) {
        // For type 1, every state except 2 seeks to the clip start and state 2 pauses. For type 2,
        // state 0 seeks and every other state pauses. Other types are ignored.
        val type = event.type
        val state = event.state
        if (type == 1) {
            if (state != 2) {
                seekTo(clipLayout.startDuration)
                return
            }
            if (videoView != null) {
                getVideoView().apply {
                    tag = false
                    pausePlayer()
                }
            }
        } else if (type == 2) {
            if (state == 0) {
                seekTo(clipLayout.startDuration)
                return
            }
            if (videoView != null) {
                getVideoView().apply {
                    tag = false
                    pausePlayer()
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGifEditorFinishEvent(event: GifSavedEvent) {
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTipsDialogEvent(event: TipsParams) {
        // Throws if the dialog has no arguments. Dialogs not marked as exit mode are only
        // dismissed.
        val isExitMode = event.base.arguments!!.getBoolean(EXTRA_IS_EXIT_MODE, false)
        if (!isExitMode) {
            event.base.dismissAllowingStateLoss()
            return
        }
        // In exit mode a true flag closes the screen and false just closes the dialog.
        if (event.flag) {
            finish()
        } else {
            event.base.dismissAllowingStateLoss()
        }
    }

    /**
     * Does not call super, so back never leaves directly. It always shows the exit-mode dialog
     * that onTipsDialogEvent handles.
     */
    override fun onBackPressed() {
        val title = getString(R.string.clip_save_hint)
        val tvPositive = getString(R.string.button_done) to true
        val tvNegative = getString(R.string.button_discard) to true
        val fragmentManager = supportFragmentManager
        val dialog = TwoButtonTipsDialog()
        val bundle = bundleOf("title" to title, "tvPositive" to tvPositive)
        bundle.putSerializable("tvNegative", tvNegative)
        bundle.putSerializable("type", NormalTipsType.OtherTipsDialog)
        // This flag is what routes the dialog's answer to the finish-or-dismiss branch.
        bundle.putBoolean(EXTRA_IS_EXIT_MODE, true)
        dialog.arguments = bundle
        dialog.showDialog(fragmentManager)
    }

    companion object {
        const val DEFAULT_FLAG = 0
        /** The same flag under the name the Java helpers read. */
        const val DEFAULT_FLAGS = 0
        private const val EXTRA_CLIP_ACTION = "extra_action"
        private const val EXTRA_SOURCE_PATH = "extra_source_path"
        private const val EXTRA_IS_EXIT_MODE = "isExitMode"
        private const val EXTRA_MAX_DURATION = "ms"

        /**
         * Under one second the result is "00:00." with the milliseconds, so 250 shows "00:00.250".
         * Above that, seconds wrap at 60 under a fixed "00" minute field, so 61 500 shows
         * "00:01.500".
         */
        @JvmStatic
        fun ClipVideoActivity.formatMillis(ms: Long): String {
            val abs = Math.abs(ms)
            stringBuilder.setLength(0)
            if (abs < 1000L) {
                return formatter.format("00:00.%03d", abs).toString()
            }
            val millis = abs % 1000
            val seconds = abs / 1000 % 60
            return formatter.format("00:%02d.%03d", seconds, millis).toString()
        }

        @JvmStatic
        fun ClipVideoActivity.dismissProgress() {
            // Dismisses and resets the progress only when the dialog is added or its dismissed
            // flag is set. The field is cleared either way, so the next showProgress builds a new
            // dialog.
            progressDialog2?.let {
                val isShowing = it.isAdded || it.dismissed
                if (isShowing) {
                    it.dismiss()
                    it.setProgress(0)
                }
            }
            progressDialog2 = null
        }

        @JvmStatic
        fun ClipVideoActivity.showProgress() {
            // Reuses the current dialog if there is one; otherwise it builds a non-cancelable one
            // with the loading tip.
            val progress = progressDialog2 ?: TipProgressDialog().apply {
                isCancelable = false
                setExtraTips(ViewUtils.getAppString(R.string.loading_tips))
            }
            progressDialog2 = progress
            val isShowing = progress.isAdded || progress.dismissed
            // Shows the dialog only when it is neither added nor flagged dismissed, so repeated
            // calls do not stack dialogs.
            if (!isShowing) {
                progress.showDialog(supportFragmentManager)
                progress.dialog?.setCancelable(false)
            }
        }

        @JvmStatic
        fun ClipVideoActivity.updateDurationText() {
            // Shows the time elapsed inside the clip over the clip length: current 7 000, start 5
            // 000 and cut 4 000 give "00:02 / 00:04".
            val current = formatDuration(clipLayout.currentDuration - clipLayout.startDuration)
            val duration = formatDuration(clipLayout.cutDuration)
            durationText.text = "$current / $duration"
        }
    }
}
