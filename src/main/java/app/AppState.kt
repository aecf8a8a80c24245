package app

import com.torvitec.video.AppApplication

/** The app-wide state the splash reads before it takes an ad-related exit. */
object AppState {
    /** Whether ads may be requested in this session: the UMP consent allows it (no consent information allows it). */
    @JvmStatic
    fun isAdAvailable(): Boolean = AppApplication.instance.consentInformation?.canRequestAds() ?: true
}
