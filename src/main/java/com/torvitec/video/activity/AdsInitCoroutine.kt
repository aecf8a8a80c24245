/*
 * Loads an ad request while holding the shared startup mutex. It skips the load only when consent
 * information exists and forbids ad requests.
 */
package com.torvitec.video.activity

import app.ads.AdManager
import com.torvitec.video.AppApplication
import kotlinx.coroutines.sync.withLock
import app.ad.mediation.AdRequest2
import startup.AdInitLock

suspend fun AdsInitCoroutine(adRequest: AdRequest2) {
    AdInitLock.mutex.withLock {
        val consent = AppApplication.instance!!.consentInformation
        if (consent?.canRequestAds() ?: true) {
            AdManager.load(adRequest)
        }
    }
}
