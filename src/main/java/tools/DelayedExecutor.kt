package tools

import android.os.Handler
import android.os.Looper

/** Runs tasks on the main thread after a delay. */
object DelayedExecutor {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }
}
