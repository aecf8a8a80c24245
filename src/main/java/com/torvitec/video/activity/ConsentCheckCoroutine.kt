/*
 * Starts the splash activity's ad loader when consent allows it and returns that decision. Missing
 * consent information counts as allowed.
 */
package com.torvitec.video.activity

import app.ads.AdManager
import com.torvitec.video.AppApplication

suspend fun ConsentCheckCoroutine(activity: SplashActivity): Boolean {
    val adLoader = activity.adLoader!!
    val consent = AppApplication.instance!!.consentInformation

    val enabled = if (consent != null) consent.canRequestAds() else true

    if (enabled) {
        AdManager.load(adLoader)
    }

    return enabled
}
