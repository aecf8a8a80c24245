/*
 * Shows a template result as a video or as an image, chosen by requiresAuthCheck: true inflates
 * the video stub with its player, seek bar and play button, and false inflates the image stub. The
 * result path is the key of the lazily read state, and onResultReady and onNoResultFound load it
 * into previewImage. A task is posted 150 ms after onPause unless onResume removes it first, and
 * the player is released on destroy. setWatermarkVisible records the watermark's visibility in the
 * view's tag.
 */
package com.torvitec.video.module.result

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.camera.camera2.internal.k0_2
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseState
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.d_2
import databinding.ActivityTemplateResultBinding
import app.aging.BranchLambda as ResultClickHandler
import handlers.ResultLoadListener
import app.emoji.SingletonFactory as SharedInitializer
import java.util.Objects
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ui.click.ViewClickListener as ResultClickListener
import app.result.BaseResultActivity
import resultpage.TemplateResultFlowBlock
import resultpage.TemplateResultInitializer
import resultpage.TemplateResultTask
import app.cartoon2.ProgressSeekListener as ResultSeekListener
import videoerror.VideoErrorListener
import videostate.VideoStateListener
import viewext.setSingleClickListener

/**
 * 模板结果页：视频结果用 [ExoVideoTextureView] 播放，其余结果显示图片。
 */
open class TemplateResultActivity : BaseResultActivity<ActivityTemplateResultBinding>(ActivityTemplateResultBinding::bind) {

    /**
     * Holds the cover image in the video layout or the result image in the image layout; it is
     * null until a stub is inflated.
     */
    var previewImage: ImageView? = null
    var videoContainer: View? = null
    var imageContainer: View? = null
    /**
     * Set to the frame_container of whichever stub was inflated.
     */
    var watermarkContainer: ViewGroup? = null

    /** 视频播放控件。 */
    var videoView: ExoVideoTextureView? = null
    /**
     * lateinit, so reading it before onAfterStubResultViewBinding throws; in the video layout it
     * stays unset if pb_container is missing.
     */
    lateinit var progressBar: ProgressBar
    /**
     * Read only in onPageVisibleChanged; while it is true, becoming visible starts no load.
     */
    var isPreviewLoaded = false
    var isPageVisible = false
    /**
     * Cast to BaseState by videoPath, so the state's key serves as the result path.
     */
    val stateLazy = lazy(TemplateResultInitializer(this, 0))
    val globalLazy = lazy(SharedInitializer(26))
    val pageLazy = lazy(TemplateResultInitializer(this, 1))

    /**
     * Returns true even when the image stub is used; final, so subclasses cannot change it.
     */
    final override fun isVideoResult(): Boolean =
        true

    /** 当前结果文件地址。 */
    val videoPath: String
        get() = (stateLazy.value as BaseState).getKey() ?: ""

    fun onPageVisibleChanged(visible: Boolean) {
        // A load starts only when the page turns from hidden to visible: with no preview yet and a
        // non-empty path, false to true posts task kind 2, while true to true does nothing. The
        // new value is stored either way.
        if (!isPageVisible && visible && !isPreviewLoaded && !TextUtils.isEmpty(videoPath)) {
            runOnUiThread(TemplateResultTask(this, 2))
        }
        isPageVisible = visible
    }

    /**
     * 加载预览：图片结果显示进度并加载图片；视频结果按 [isVisible] 加载图片或交给视频控件处理。
     */
    fun onNoResultFound(isVisible: Boolean) {
        if (!requiresAuthCheck()) {
            // On this branch Save is disabled and the progress bar shown before loading; if
            // previewImage is null, the method ends with the bar still visible.
            getContentBinding().tvSave.isEnabled = false
            progressBar.visibility = View.VISIBLE
            val image = previewImage
            if (image != null) {
                val mediaPath = videoPath
                val options = d_2.P(image, mediaPath)
                // The current drawable serves as placeholder, so the old image stays until the new
                // one arrives; ResultLoadListener kind 4 gets the outcome.
                val builder = options.placeholder(previewImage?.drawable).listener(ResultLoadListener(4, this))
                (builder ?: d_2.P(image, mediaPath)).into(image)
                return
            }
        } else {
            val mediaPath = videoPath
            // When hidden, the path is loaded as a still into previewImage; when visible, the work
            // is posted to the video view's next animation frame, and nothing happens if videoView
            // is null.
            if (!isVisible) {
                val image = previewImage
                if (image != null) {
                    d_2.P(image, mediaPath).fitCenter().into(image)
                    return
                }
            } else {
                videoView?.postOnAnimation(k0_2(6, this, mediaPath, isVisible))
            }
        }
    }

    /**
     * The video container's watermark comes first; the image container is tried when the video
     * stub was not inflated or has none.
     */
    override fun getWatermarkView(): LayoutWatermarkView? =
        videoContainer?.findViewById<LayoutWatermarkView>(R.id.layout_watermark)
            ?: imageContainer?.findViewById(R.id.layout_watermark)

    final override fun getLayoutId(): Int =
        R.layout.activity_video_template_show

    /**
     * The flow is cold, so TemplateResultFlowBlock runs again on each collection.
     */
    final override fun getContentBindingInfo(): Flow<Any?> = flow(TemplateResultFlowBlock(this, null))

    final override fun requiresAuthCheck(): Boolean
        {
            // For emoji actions the check is case-sensitive: clip.mp4 gives true, while clip.MP4
            // and clip.png give false. Other actions use the base rule.
            if (action is EmojiAction) {
                return videoPath.endsWith("mp4", ignoreCase = false)
            }
            return super.requiresAuthCheck()
        }

    /** The result image's pending click (BranchLambda kind 23); nothing sets that Boolean tag. */
    fun onActionClick() = Unit

    override fun onAfterStubResultViewBinding(stub: View) {
        // The play button starts selected in both layouts.
        binding2.playButton.isSelected = true

        if (requiresAuthCheck()) {
            binding2.controlBar.visibility = View.VISIBLE

            // An inflated ViewStub has no parent, so a repeated call skips inflation instead of
            // throwing.
            val videoStub = binding2.videoStub.let { viewStub ->
                if (viewStub.parent == null) null else viewStub
            }
            videoStub?.inflate()?.let { container ->
                videoContainer = container
                container.visibility = View.VISIBLE

                container.findViewById<ExoVideoTextureView>(R.id.exo_video_view)?.let { videoView = it }
                container.findViewById<ImageView>(R.id.iv_video_cover)?.let { previewImage = it }
                container.findViewById<ProgressBar>(R.id.pb_container)?.let { progressBar = it }

                // 播放视图以透明起步
                videoView?.let { player ->
                    player.alpha = 0f
                    player.setUpdateProcess(true)
                    player.setOnStateListener(VideoStateListener(4, this, player))
                    player.setOnErrorListener(VideoErrorListener(this as Any))
                }

                // The seek bar starts disabled; its listener is attached now, so it acts once the
                // bar is enabled.
                binding2.seekBar.isEnabled = false
                binding2.seekBar.setOnSeekBarChangeListener(ResultSeekListener(2, this))
                binding2.playButton.setOnClickListener(ResultClickListener(19, this))

                watermarkContainer = container.findViewById(R.id.frame_container)
            }
        } else {
            val imageStub = binding2.imageStub.let { viewStub ->
                if (viewStub.parent == null) null else viewStub
            }
            imageStub?.inflate()?.let { container ->
                imageContainer = container
                container.visibility = View.VISIBLE

                val image = container.findViewById<ImageView>(R.id.iv_image_result)
                previewImage = image
                if (image != null) {
                    image.setSingleClickListener(ResultClickHandler(23, this))
                }

                progressBar = container.findViewById(R.id.pb_image)

                watermarkContainer = container.findViewById(R.id.frame_container)
            }
        }

        // The base step runs last, so the containers and views set above are in place when it
        // runs.
        super.onAfterStubResultViewBinding(stub)
    }

    final override fun onDestroy() {
        super.onDestroy()
        // Releases the player, removes its pending update runnable and turns updates off, so
        // nothing posts after destroy.
        videoView?.let {
            it.releasePlayer(true)
            it.removeCallbacks(it.updateRunnable)
            it.updateEnabled = false
        }
    }

    /**
     * One shared instance, so onResume removes exactly the task that onPause posted.
     */
    private val pauseTask = TemplateResultTask(this, 0)

    final override fun onPause() {
        super.onPause()
        // A resume within 150 ms removes the task first, so a quick pause and resume never runs
        // it.
        videoView?.postDelayed(pauseTask, 150L)
    }

    final override fun onResume() {
        super.onResume()
        videoView?.removeCallbacks(pauseTask)
        videoView?.player?.restore()
    }

    override fun onResultSaved() {
        onContentLaidOut()
    }

    final override fun setWatermarkVisible(view: LayoutWatermarkView, z: Boolean) {
        Objects.toString(view.tag)
        // Showing an image result waits 200 ms and returns without touching the tag; a video
        // result is shown at once and tagged true. Hiding always tags false and uses GONE.
        if (z) {
            if (!requiresAuthCheck()) {
                view.postOnAnimationDelayed(k0_2(5, this, view, z), 200L)
                return
            }
            view.visibility = View.VISIBLE
            view.tag = true
            return
        }
        view.tag = false
        view.visibility = View.GONE
    }

    override fun onResultReady() {
        if (videoPath.length == 0) {
            return
        }
        // An empty path skips this; otherwise false is passed, so a video result gets its cover as
        // a still and an image result takes the progress-and-load branch.
        onNoResultFound(false)
    }

    override fun onContentLaidOut() {
        super.onContentLaidOut()
        // Posted to the root layout, so task kind 1 runs after the current message rather than
        // inline.
        getRootLayout().post(TemplateResultTask(this, 1))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
