/*
 * Writes one warning to the Android log, tagged ActionLogger, with the action's id, code and
 * message.
 */
package app.log

import android.util.Log
import com.torvitec.video.module.action.BaseAction

/** Logs why an effect's request failed. */
object ActionLogger {
    @JvmStatic
    fun logFailure(action: BaseAction?, code: String, message: String?) {
        // A null action or message appears as the text "null" in the entry.
        Log.w("ActionLogger", "${action?.actionId} failed: code=$code $message")
    }
}
