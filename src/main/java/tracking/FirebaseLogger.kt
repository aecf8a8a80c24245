/*
 * Logs a named event with optional parameters through the FirebaseAnalytics instance for the given
 * context.
 */
package tracking

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/** Sends an event to Firebase Analytics. */
object FirebaseLogger {
    @JvmStatic
    fun log(context: Context, name: String, params: Bundle?) {
        FirebaseAnalytics.getInstance(context).logEvent(name, params)
    }
}
