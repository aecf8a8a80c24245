/*
 * Shows the step "2" dialog with a video and two sound buttons, and reports an analytics event
 * with function id "2". onViewCreated loads the start and end sounds, makes the start sound the
 * selected one and registers this fragment as the video view's PlayerCallback. It also launches a
 * coroutine in the view-lifecycle scope. Most player callbacks are empty. onEnded hides the
 * overlay, and onStop launches a delayed coroutine in the fragment scope. onDestroyView detaches
 * the listener and asks an unreleased player to destroy itself.
 */
package com.torvitec.video.module.funcPre

import analytics.AnalyticsEvent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.subscribe.binding.PreAnimalTestBinding
import app.aging.BranchLambda
import app.cartoon2.PreAnimalBindingInflater
import app.cartoon2.PreAnimalClickListener
import app.cartoon2.PreAnimalDelayCoroutine
import app.cartoon2.PreAnimalLifecycleCoroutine
import com.torvitec.exoplayer.player.ExoVideoView
import com.torvitec.video.R
import app.dialog.BaseBindingDialogFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import app.helper.PlayerMediaSource
import app.player2.PlayerCallback
import app.player2.PlayerEvent
import app.player2.PlayerException
import app.util2.setClickAction

class PreAnimalTestFragment : BaseBindingDialogFragment(PreAnimalBindingInflater.inflater as (android.view.LayoutInflater, android.view.ViewGroup?, Boolean) -> androidx.viewbinding.ViewBinding),
    PlayerCallback {
    private val lazyBinding = lazy {
        hasBinding
        return@lazy binding as PreAnimalTestBinding
    }

    /**
     * A StateFlow starting at 1: collectors get the current value at once, and assigning an equal
     * value emits nothing.
     */
    val eventChannel = MutableStateFlow(1)

    /**
     * All three sounds stay null until onViewCreated; selectedSound then refers to the same object
     * as startSound.
     */
    var startSound: PlayerMediaSource? = null
    var endSound: PlayerMediaSource? = null
    var selectedSound: PlayerMediaSource? = null

    override fun onPauseChanged(video: Any?, paused: Boolean) {
    }

    override fun onPrepared(view: Any?) {

    }

    override fun onProgress(video: Any?, pes: Long, dur: Long) {
    }

    override fun onErrorOccurred(what: PlayerException, video: Any?) {
    }

    override fun onEnded(player: Any?) {
        // Returns without touching views when no binding is present, so a callback arriving
        // outside the view's lifetime does not cast a missing binding.
        if (!hasBinding) {
            return
        }
        (binding as PreAnimalTestBinding).apply {
            overlay.visibility = View.GONE
        }
    }

    override fun onStart2(v: Any?) {
    }

    override fun onStop(v: Any?) {
        if (!hasBinding) {
            return
        }
        // Launched in the fragment's lifecycle scope rather than the view's, so this coroutine
        // survives onDestroyView and is only cancelled when the fragment is destroyed.
        lifecycle.coroutineScope.launch {
            PreAnimalDelayCoroutine(this@PreAnimalTestFragment)
        }

    }

    override fun onDestroyView() {
        (binding as PreAnimalTestBinding).apply {
            // The listener is cleared before the destroy message is posted, so the teardown does
            // not call back into this fragment; this runs before super.onDestroyView while the
            // binding is still read here.
            videoView.playerListener = null
            videoView.player?.apply {
                // The destroy message is skipped when the player's released flag is already set,
                // so a released player is not destroyed twice.
                if (!released.get()) {
                    postMessage(PlayerEvent.destroy)
                }
            }
        }
        super.onDestroyView()
    }

    override fun onDestroy2(v: Any?) {
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEvent().apply {
            source = ""
            label = ""
            extra = ""
            detail = ""
            remark = ""
            status = "1"
            page = "f000_function_page"
            funcId = "2"
        }.report()
        (binding as PreAnimalTestBinding).apply {
            if (Build.MODEL == "VKY-AL00") {
                // INVISIBLE hides the placeholder on this device model but keeps its space in the
                // layout, unlike GONE.
                placeholder.visibility = View.INVISIBLE
            }
            counterViews.stepNumber.setText("2")
            counterViews.stepLabel.setText(R.string.title_add_liquid_food)
            startSound = PlayerMediaSource.fromResource(requireContext(), R.raw.buttonstart)
            endSound = PlayerMediaSource.fromResource(requireContext(), R.raw.buttonend)
            selectedSound = startSound

            // The title bar's button goes on to step 3; the sound buttons pick a sound (PreAnimalLayoutCollector).
            closeArea.ivBack.setClickAction(BranchLambda(14, this@PreAnimalTestFragment))

            // Both sound buttons share one listener class and differ only by the index: 0 for
            // start, 1 for end.
            startButton.setOnClickListener(PreAnimalClickListener(this@PreAnimalTestFragment, 0))

            endButton.setOnClickListener(PreAnimalClickListener(this@PreAnimalTestFragment, 1))


            videoView.playerListener = this@PreAnimalTestFragment
            videoView.observeLifecycle(this@PreAnimalTestFragment)
            // With looping off the clip plays once; onEnded is where the overlay is then hidden.
            videoView.setLoop(false)

            // The view-lifecycle scope cancels this coroutine when the view is destroyed, unlike
            // the coroutine launched from onStop.
            viewLifecycleOwner.lifecycleScope.launch {
                // While the view is started, each chosen sound reaches its button and the player.
                PreAnimalLifecycleCoroutine(this@PreAnimalTestFragment, this@PreAnimalTestFragment)
            }
        }

    }
}
