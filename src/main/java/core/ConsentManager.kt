package core

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.torvitec.video.activity.SplashActivity

/** The app's consent manager: holds the UMP consent information and hands the consent result to the splash. */
class ConsentManager(context: Context?) {
    val consentInformation: ConsentInformation = UserMessagingPlatform.getConsentInformation(context)

    companion object {
        @JvmStatic
        fun onConsentReady(activity: SplashActivity, status: Boolean) {
            SplashActivity.onConsentResult(activity, status)
        }
    }
}
