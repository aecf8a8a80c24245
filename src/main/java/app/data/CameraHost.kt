package app.data

import app.startup2.launchAdInit
import com.google.android.ump.FormError
import com.torvitec.video.AppApplication
import kotlinx.coroutines.launch

/**
 * The splash's consent listener: once the UMP consent step is over (result handed to the splash),
 * it starts the ad SDK when the consent allows ad requests.
 */
class CameraHost(@JvmField val host: Any) {
    fun proceed() {
        val app = AppApplication.instance
        if (app.consentInformation?.canRequestAds() ?: true) {
            app.scope.launch { launchAdInit(app) }
        }
    }

    fun onConsentReady() = proceed()

    fun onConsentError(error: FormError) = proceed()
}
