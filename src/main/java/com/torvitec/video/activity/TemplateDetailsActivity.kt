/*
 * Shows template actions as full-height pages in a vertical list, each with a preview player, and
 * routes playback, a progress bar and a spinning disc animation to the centered page. A
 * PagerSnapHelper and an idle-scroll listener decide which page is current. centerCurrentItem then
 * stores that page's container, video view, play icon and action in shared fields, which the
 * lifecycle callbacks, showFrame and useTemplate read. Pausing is delayed briefly and undone on
 * resume. Using a template downloads remote assets when needed, may show an ad first and then
 * starts editing.
 */
package com.torvitec.video.activity

import android.animation.ObjectAnimator
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import adloader.AdEventCallback
import app.ad.mediation.AdStatusEvent
import app.ad.mediation.AdRequest2
import app.ads.AdManager
import analytics.AnalyticsEvent
import app.dialog.ActionParams
import app.dialog.BaseActivity
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.utils.AppCompatRtlImageView
import app.AppContextHolder
import databinding.ActivityTemplateDetailsBinding
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.file.FileUtils
import app.util2.ViewUtils

class TemplateDetailsActivity : BaseActivity<ActivityTemplateDetailsBinding>(ActivityTemplateDetailsBinding::inflate) {

    companion object {
        private const val DEFAULT_POSITION = 0
    }

    private val viewModel by viewModels<EmptyViewModel>()
    private var tabPosition = 0
    /**
     * Set when a player reports onPrepare. Until then, a regained network connection turns
     * autoplay back on.
     */
    private var isPrepared = false
    /**
     * This field and the view fields below describe the centered page. centerCurrentItem sets them
     * together, and they stay null until it first finds a page.
     */
    @JvmField var action: BaseAction? = null
    @JvmField var videoView: ExoVideoTextureView? = null
    private var playIcon: AppCompatRtlImageView? = null
    @JvmField var containerLayout: ConstraintLayout? = null
    override fun isMainActivity(): Boolean = true
    /**
     * isPrepared is checked again inside the UI-thread block because it may change before that
     * block runs. networkConnected is updated in every case.
     */
    override fun setNetworkConnected(connected: Boolean) {
        if (connected && !isPrepared) {
            runOnUiThread { if (!isPrepared) videoView?.setAutoPlay(true) }
        }
        networkConnected = connected
    }

    /**
     * Loaded once on first access. An empty list makes onCreate finish the activity before any
     * views are set up.
     */
    val actions: List<BaseAction> by lazy {
        BaseAction.getActions()
    }

    /**
     * Starts at NO_POSITION so the first settled page always counts as a change in
     * centerCurrentItem.
     */
    private var lastScrollPosition = RecyclerView.NO_POSITION
    private val snapHelper = androidx.recyclerview.widget.PagerSnapHelper()
    /**
     * Turns the disc once every 10 seconds at constant speed and repeats until cancelled. It is
     * started on onPrepare, paused on completion, error or onPause, and resumed in onResume.
     */
    val animator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.discView, "rotation", 0f, 360f).apply {
            duration = 10000
            repeatCount = ObjectAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                centerCurrentItem()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.register(this)
        // The position extra must be a valid index into actions, because it supplies the analytics
        // title and the initial scroll target.
        val position = intent.getIntExtra("position", DEFAULT_POSITION)
        this.tabPosition = intent.getIntExtra("tab_position", 0)
        if(actions.isEmpty()) {
            finish()
            return
        }
        AnalyticsEvent().apply {
            this.srcPage = ""
            this.v3 = ""
            this.v4 = ""
            this.v5 = ""
            this.vn = ""
            this.avi = ""
            this.action = "1"
            this.category = "f000_material_effect_view"
            this.vn = actions[position].title()
        }.commit()

        // Recycler setup is deferred to the next animation frame.
        binding.root.postOnAnimation {
            getTemplateRecycler().apply {
                layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                setHasFixedSize(true)
                adapter = TemplateAdapter(actions, 1)
                // The snap helper settles each fling on a single page, so findSnapView in
                // centerCurrentItem returns the page that fills the screen.
                snapHelper.attachToRecyclerView(this)
                scrollToPosition(position)
                addOnScrollListener(scrollListener)
                // The opened item becomes the current one once it is laid out, as a settled scroll makes one.
                post { centerCurrentItem() }
            }
        }

        ViewUtils.setClickAction(binding.backButton) {
            finish()
        }
        ViewUtils.setClickAction(getLoadingContainer(), TemplateDetailsCallback(this, 2))
    }

    /**
     * Destroys the player in each child view the layout manager currently holds, then detaches the
     * scroll listener and the adapter.
     */
    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.unregister(this)
        getTemplateRecycler().layoutManager?.apply {
            for (i in 0 until this.childCount) {
                val view = this.getChildAt(i)
                view?.findViewById<ExoVideoTextureView>(R.id.super_video_view)?.apply {
                    this.destroy()
                }
            }
        }

        animator?.cancel()
        getTemplateRecycler().removeOnScrollListener(scrollListener)
        getTemplateRecycler().adapter = null
    }

    /**
     * Set by onStop and consumed by the next onResume. Returning from a stop restores playback 250
     * ms later, while returning from a plain pause restores it at once.
     */
    private val needsResumeDelay = AtomicBoolean(false)

    /**
     * Posted 150 ms after onPause and removed in onResume, so a pause shorter than that never
     * stops the video.
     */
    private val pauseRunnable = Runnable {
        videoView?.apply {
            setAutoPlay(false)
            player?.pause()
        }

        dismissLoading()
    }

    override fun onStop() {
        super.onStop()
        needsResumeDelay.set(true)
        getTemplateRecycler().postDelayed({
            videoView?.apply {
                setAutoPlay(false)
                player?.pause()
            }

            dismissLoading()
        }, 150)
    }

    override fun onPause() {
        super.onPause()
        animator?.pause()
        getTemplateRecycler().postDelayed(pauseRunnable, 150)
    }

    override fun onResume() {
        super.onResume()
        getTemplateRecycler().removeCallbacks(pauseRunnable)
        // compareAndSet clears the flag in the same step that reads it, so only the first resume
        // after a stop takes the delayed path.
        if (needsResumeDelay.compareAndSet(true, false)) {
                getTemplateRecycler().postOnAnimationDelayed({
                    videoView?.apply {
                        setAutoPlay(true)
                        player?.restore()
                    }

                }, 250)
        } else {
            videoView?.apply {
                setAutoPlay(true)
                player?.restore()
            }
        }
        animator?.resume()
    }

    /**
     * Only a false flag goes on to useTemplate, with hasCallback deciding whether an ad comes
     * first. The dialog is dismissed in both cases.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTemplateUseAllowEvent(params: ActionParams) {
        if (!params.flag) {
            useTemplate(params.hasCallback)
        }
        params.dialog.dismissAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSaveVideoEvent(event: ActivityConstants) {
        finish()
    }

    /**
     * For a remote action, an existing file named getFileName() in getDownloadDir() skips the
     * download. Otherwise download() runs in a main-thread coroutine, and only a true result
     * continues. Local actions, and a null action, go straight to showAdThenUse.
     */
    fun useTemplate(isPipAD: Boolean) {
        if (action?.isRemote() == true) {
            action?.apply {
            if (FileUtils.isFileExists(File(getDownloadDir(), getFileName()))) {
                showAdThenUse(isPipAD)
                    return
                }
            }
            lifecycleScope.launch(Dispatchers.Main) {
                if (action?.download() == true) {
                    showAdThenUse(isPipAD)
                }
            }
        } else {
            showAdThenUse(isPipAD)
        }
    }

    /**
     * With isPipAD false, editing starts directly. Otherwise the loading container stops accepting
     * clicks, and closing the ad calls useTemplate(false). That call goes back through the file
     * check and ends in startEdit.
     */
    fun showAdThenUse(isPipAD: Boolean) {
        if (!isPipAD) {
            action?.startEdit(this@TemplateDetailsActivity)
        } else {
            getLoadingContainer().apply {
                isClickable = false
            }
            val onAdClosed: () -> Unit = { useTemplate(false) }
            val weakRef = WeakReference(this)
            // Missing consent information counts as permission to request ads.
            val canRequestAds = AppApplication.instance.consentInformation?.canRequestAds() ?: run { true }
            val isFullVersion = com.bumptech.glide.d_2.N()
            // When no ad is requested, clicks are re-enabled and editing continues at once through
            // the same useTemplate(false) callback.
            if (!isFullVersion && canRequestAds) {
                AdRequest2("use temp insert").apply {
                    this.timeoutMillis = 9000L
                    this.attach(this@TemplateDetailsActivity, this@TemplateDetailsActivity.lifecycle)
                    this.listener = object : AdEventCallback() {
                        override fun onAdClosed(event: AdStatusEvent) {
                            super.onAdClosed(event)
                            if (weakRef.get() != null) {
                                onAdClosed.invoke()
                            }
                        }
                    }
                    this.load(this@TemplateDetailsActivity, this@TemplateDetailsActivity.lifecycle)
                    postRefresh(this@TemplateDetailsActivity)
                }.apply {
                    AdManager.load(this)
                }
            } else {
                getLoadingContainer().isClickable = true
                onAdClosed.invoke()
            }
        }
    }

    override fun finish() {
        super.finish()
        // Called right after super.finish so the given close animation replaces the default exit
        // transition.
        overridePendingTransition(0, R.anim.activity_finish_close_animation)
    }

    fun getLoadingContainer() = binding.loadingContainer
    fun getActionLayout() = binding.actionLayout
    fun getTemplateRecycler() = binding.recyclerView

    /**
     * Lets any thread ask for the loading view to be dismissed; the work runs on the main thread.
     */
    fun dismissLoadingOnMain() {
        ContextCompat.getMainExecutor(AppContextHolder.getContext()).execute {
            dismissLoading()
        }
    }

    /**
     * The data source is set on the next frame through the videoView field rather than the
     * captured view. If centerCurrentItem has moved on by then, the source goes to the newer
     * page's player. Tapping the play icon turns autoplay on only when the view has no player yet.
     */
    fun showFrame(source: Any?, position: Int?) {
        videoView?.apply {
            postOnAnimation {
                this@TemplateDetailsActivity.videoView?.setDataSource(source)
            }
        }
        playIcon?.apply {
            ViewUtils.setClickAction(this) {
                if (this@TemplateDetailsActivity.videoView?.player == null) {
                    this@TemplateDetailsActivity.videoView?.setAutoPlay(true)
                }
            }
        }
    }

    /**
     * Does nothing when there are no children or no snap view, or when the snapped position equals
     * lastScrollPosition, so repeated idle events on one page keep its player. For example,
     * settling from page 2 to page 3 stores 3, then on the next frame rebinds the fields to page
     * 3's views and action and passes its preview to showFrame.
     */
    fun centerCurrentItem() {
        val recyclerView = getTemplateRecycler().takeIf {
            it.childCount != 0
        } ?: return

        val snapView = snapHelper.findSnapView(recyclerView.layoutManager) ?: return
        val position = recyclerView.getChildAdapterPosition(snapView)

        if (lastScrollPosition != position) {
            lastScrollPosition = position
            recyclerView.postOnAnimation {
                val itemView = recyclerView.findViewHolderForLayoutPosition(position)?.itemView
                containerLayout = itemView?.findViewById(R.id.super_container)
                videoView = itemView?.findViewById(R.id.super_video_view)
                playIcon = itemView?.findViewById(R.id.super_play_icon)
                action = actions[position]
                showFrame(action?.previewVideo, position)
            }
        }
    }

    /**
     * Hidden controls use INVISIBLE, so they keep their layout space. The action layout is shown
     * only when the current action also has non-null extraData.
     */
    fun setControlsVisible(visible: Boolean) {
        binding.apply {
            backButton.apply {
                visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }

            topBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            getLoadingContainer().apply {
                visibility = if (visible) View.VISIBLE else View.INVISIBLE
            }

            titleBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            getActionLayout().apply {
                visibility = if (visible && action?.extraData != null) View.VISIBLE else View.INVISIBLE
            }
            progressLayout.visibility = if (visible) View.VISIBLE else View.INVISIBLE
            bottomBar.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Animated setProgress exists only from API 24; older versions set the value without
     * animation.
     */
    fun updateProgress(progress: Int) {
        if (Build.VERSION.SDK_INT >= 24) {
            binding.progressBar.setProgress(progress, true)
        } else {
            binding.progressBar.progress = progress
        }
    }
    /**
     * Every state dismisses the loading view. Completion or error shows the play icon and stops
     * the disc at 0 degrees. onPrepare marks the player prepared, hides the icon and starts the
     * disc from the beginning. Any other string changes nothing else.
     */
    fun onPlayerStateChanged(param: String) {
        dismissLoading()
        when (param) {
            "onComplete", "onError" -> {
                playIcon?.apply {
                    visibility = View.VISIBLE
                }
                animator.pause()
                binding.discView.rotation = 0f
            }

            "onPrepare" -> {
                isPrepared = true
                playIcon?.apply {
                    visibility = View.INVISIBLE
                }
                animator.start()
            }

            else -> {
            }
        }

    }
}
