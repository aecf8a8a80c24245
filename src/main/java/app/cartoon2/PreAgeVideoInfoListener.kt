/*
 * Handles MediaPlayer info callbacks for the age preview. In mode 0, if the video is playing, it
 * pauses it and schedules the cover to hide. In every mode-0 call it then moves the progress bar
 * and the playback position to the fragment's countdownSeconds value. Any other mode declines the
 * event. PreAgeVideoRunnable mode 0 installs it right after starting the video.
 */
package app.cartoon2

import android.media.MediaPlayer
import app.subscribe.binding.PreAgeBinding
import com.torvitec.video.module.funcPre.PreAgeFragment

internal class PreAgeVideoInfoListener(
    private val mode: Int,
    private val owner: Any
) : MediaPlayer.OnInfoListener {

    override fun onInfo(mp: MediaPlayer?, what: Int, extra: Int): Boolean {
        when (this.mode) {
            0 -> {
                // mp is asserted non-null, so a null player throws here.
                if (mp!!.isPlaying) {
                    val binding = (owner as PreAgeFragment).binding
                    val fragment = binding as PreAgeBinding
                    // Visibility 0 is View.VISIBLE, so the hide is scheduled only while the cover
                    // still shows, and runs 250 ms later through PreAgeVideoRunnable mode 1.
                    if (fragment.coverView.visibility == 0) {
                        val runnable = PreAgeVideoRunnable(owner, 1)
                        fragment.coverView.postDelayed(runnable, 250L)
                    }
                    fragment.videoView.pause()
                    fragment.progressBar.setProgress(owner.countdownSeconds)
                }
                val binding2 = (owner as PreAgeFragment).binding
                val fragment2 = binding2 as PreAgeBinding
                fragment2.progressBar.setProgress(owner.countdownSeconds)
                // countdownSeconds is used as a percent of the duration: a 40000 ms video at 25
                // seeks to 10000 ms.
                val seekTime = (fragment2.videoView.getDuration() * owner.countdownSeconds) / 100.0f
                fragment2.videoView.seekTo(seekTime.toInt())
                // Mode 0 reports every info event as handled, whatever its what code.
                return true
            }
            else -> {
                return false
            }
        }
    }
}
