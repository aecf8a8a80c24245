/*
 * Shows a saved result and the actions offered after it. loadMedia picks an image or a video view
 * by the file name's extension, maps the action's id to an event id and launches
 * stringFlowSuspendLambda with it while started; onModuleResult fills the list from a result's
 * actions. The action and file name come lazily from intent extras through IntentExtraSupplier.
 * onCreate resets the action first, and onDestroy sends the player a destroy message unless it is
 * already released.
 */
package com.torvitec.video.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.lifecycle.coroutineScope
import androidx.recyclerview.widget.RecyclerView
import app.dialog.BaseActivity
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import databinding.SaveTemplateVideoBinding
import ids.ActionIds
import app.util.Dispatcher
import app.player2.PlayerEvent
import app.constellation.DispatchRunnable
import app.util2.ViewUtils
import app.result2.ActionResults

class SaveVideoSuccessActivity : BaseActivity<SaveTemplateVideoBinding>(
    SaveTemplateVideoBinding::inflate
) {

    companion object {

        @JvmField
        val companionMarker = 0

        @JvmStatic
        fun setPlaceholderVisible(activity: SaveVideoSuccessActivity, visible: Boolean) {
            activity.isPlaceholderVisible = visible
        }
    }

    var videoView: ExoVideoView? = null
    var progressBar: ProgressBar? = null
    var isPlaceholderVisible = false

    /**
     * Computed once from the intent. getAction casts the value to BaseAction on every call, and a
     * wrong type throws ClassCastException.
     */
    val actionLazy: Lazy<Any?> = lazy { IntentExtraSupplier[0](this) }

    /**
     * Cast to String at each use in loadMedia; its extension decides between the image and video
     * branches.
     */
    val fileNameLazy: Lazy<Any?> = lazy { IntentExtraSupplier[1](this) }

    var items: List<*> = emptyList<Any>()

    val recyclerView: RecyclerView
        get() = binding.recycler

    fun setCloseButtonHidden(hidden: Boolean) {
        if (hidden) {
            // INVISIBLE keeps the button's space, so hiding it does not shift the layout.
            binding.btnClose.visibility = View.INVISIBLE
            return
        }
        binding.btnClose.visibility = View.VISIBLE
    }

    override fun isMainActivity() = true

    override fun setNetworkConnected(value: Boolean) {
        // Refreshes (kind 1) only on a false-to-true change and only when no placeholder is shown;
        // the old value is read before the field is overwritten.
        if (!networkConnected && value &&
            !isPlaceholderVisible
        ) {
            runOnUiThread(ActivityRefreshRunnable(this, 1))
        }
        networkConnected = value
    }

    fun getAction(): BaseAction = actionLazy.value as BaseAction

    fun loadMedia() {
        // The check ignores case, so clip.MP4 takes the video branch; every other name is shown as
        // an image in btnSave.
        if (!(fileNameLazy.value as String).endsWith(".mp4", true)) {
            binding.btnSave.visibility = View.VISIBLE
            val imageView = binding.btnSave
            com.bumptech.glide.d_2.P(imageView, fileNameLazy.value as String).fitCenter().into(imageView)
        } else {
            val fileName = fileNameLazy.value as String
            var videoView = videoView
            // A ViewStub can be inflated only once, so the stub is inflated only when no video
            // view is stored; a later call reuses the stored one.
            if (videoView == null) {
                progressBar = binding.viewStubSaveVideo.inflate()
                    .findViewById<ProgressBar>(R.id.progress_bar)
                videoView = findViewById<ExoVideoView>(R.id.video_view)
            }
            this.videoView = videoView
            if (videoView != null) {
                videoView.attachPlayView()
                videoView.observeLifecycle(this)
                videoView.setMute(false)
                videoView.setLoop(false)
                videoView.setPausedRelease(false)
                videoView.setUpdateProcess(true)
                // Configured unmuted, not looping, not released on pause, with progress updates;
                // player callbacks go to a Dispatcher of kind 12.
                videoView.setPlayerListener(Dispatcher(12, this))
            }
            this.videoView?.postOnAnimation(DispatchRunnable(20, this, fileName))
            // The close button gets its click handler only in the video branch.
            ViewUtils.onClick(binding.btnClose, PlayerControlClickHandler(this, 1))
        }

        // Several action ids share one id for the loader below
        var eventId = "131317"
        // Generic ids keep 131317. Other ids are mapped: for example, 135889 becomes 131125,
        // 134909 becomes 134701 and 100005 becomes 99999, 800001 stays 131317, and any unlisted id
        // is used as it is.
        if (!ActionIds.isGeneric(getAction().getActionId())) {
            eventId = when (getAction().getActionId()) {
                "135889", "131125" -> "131125"
                "100413", "131003", "135471" -> getAction().getActionId()
                "800001", "800002" -> eventId
                "100005", "100006" -> "99999"
                "134909" -> "134701"
                else -> getAction().getActionId()
            }
        }
        // launchWhenStarted suspends the loader while the activity is below STARTED.
        lifecycle.coroutineScope.launchWhenStarted { stringFlowSuspendLambda(eventId, this@SaveVideoSuccessActivity) }
    }

    /**
     * A result of the module picked in loadMedia: a success's actions fill the list under the saved
     * media; other results (loading, failure) leave the list as it is.
     */
    fun onModuleResult(moduleId: String, result: Any?) {
        // Results that are not a list of actions return here without touching items or the
        // adapter.
        val actions = ActionResults.asList<BaseAction>(result) ?: return
        items = actions
        // A new adapter replaces the previous one on each success.
        recyclerView.adapter = SaveVideoActionAdapter(this, actions)
    }

    override fun onBackPressed() {
        // Back closes the page at once, without the home screen's double-press check.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The action is reset before any view or loader uses it.
        getAction().reset()

        ViewUtils.onClick(binding.btnFinish, PlayerControlClickHandler(this, 0))

        binding.container.postOnAnimation(ActivityRefreshRunnable(this, 0))
    }

    override fun onDestroy() {
        super.onDestroy()
        val videoView = videoView
        val player = videoView?.player
        // The released flag keeps destroy from being posted to a player that is already released.
        if (player != null && !player.released.get()) {
            player.postMessage(PlayerEvent.destroy)
        }
    }

    /** Set once the video's first frame is rendered (app.util.Dispatcher kind 12). */
    @JvmField
    var startDeferred = false
}
