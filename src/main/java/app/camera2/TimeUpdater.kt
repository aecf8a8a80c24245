package app.camera2

import app.subscribe.binding.CameraBinding2
import com.torvitec.video.module.album.fragment.CameraVideoFragment
import java.util.Formatter

/**
 * The camera video page's recorded time (VideoEventCollector posts it on each recorder event):
 * keeps it for the stop call and shows it as mm:ss through the page's formatter.
 */
class TimeUpdater(private val fragment: CameraVideoFragment, private val millis: Long) : Runnable {
    override fun run() {
        fragment.elapsedMillis = millis
        val seconds = millis / 1000
        fragment.workerLazy.value.setLength(0)
        (fragment.binding as CameraBinding2).timerText.text =
            (fragment.album.value as Formatter).format("%02d:%02d", seconds / 60, seconds % 60).toString()
    }
}
