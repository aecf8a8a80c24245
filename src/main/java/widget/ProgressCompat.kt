package widget

import android.widget.ProgressBar

/** Moves a progress bar to a value with the platform's animation. */
object ProgressCompat {
    @JvmStatic
    fun animateTo(progressBar: ProgressBar, progress: Int) {
        progressBar.setProgress(progress, true)
    }
}
