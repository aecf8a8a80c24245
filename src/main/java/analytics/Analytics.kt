package analytics

import android.util.Log

/** Named events with their parameters, logged the way [AnalyticsEvent.send] logs its events. */
object Analytics {
    @JvmStatic
    fun logEvent(name: String, params: Map<String, Any>) {
        Log.i("Analytics", "$name $params")
    }
}
