package app.analytics

import app.AppContextHolder
import com.appsflyer.AppsFlyerLib

/** Reports an attribution event (the af_ purchase events) to AppsFlyer with its values. */
object EventReporter {
    @JvmStatic
    fun report(eventName: String, values: Map<String, Any?>) {
        AppsFlyerLib.getInstance().logEvent(AppContextHolder.getAppContext(), eventName, values)
    }
}
