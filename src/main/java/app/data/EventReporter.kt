package app.data

import android.content.Context

/**
 * The subscription service's addresses on the app's backend (the setting app.server.url points
 * requests at the stand-in server, which refuses every verification).
 */
class EventReporter private constructor(val context: Context) {

    /** Where SubscriptionVerifier posts a purchase to be verified. */
    fun getVerifyUrl(): String = VERIFY_URL

    companion object {
        const val VERIFY_URL = "https://subscription.api-host.example/api/v1/subscription/verify"

        @Volatile
        private var instance: EventReporter? = null

        @JvmStatic
        fun getInstance(context: Context): EventReporter =
            instance ?: synchronized(this) { instance ?: EventReporter(context.applicationContext).also { instance = it } }
    }
}
