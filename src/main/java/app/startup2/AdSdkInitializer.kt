/*
 * Builds the ad configuration while holding AdInitHolder's mutex, attaching the shared
 * remote-config provider and event tracker, enabling ads and adding an AdMob platform entry. It
 * then asks AdManager to load the "application" ad and to initialize with the built config. The
 * mutex keeps concurrent calls from creating either shared object twice.
 */
package app.startup2

import ad.tracking.AdEventTracker
import adbuilder.AdConfigBuilder
import android.content.Context
import app.ad.mediation.AdMobConfig
import app.ad.mediation.AdPlatform
import app.ads.AdManager
import app.ads.RemoteConfigProvider
import app.util2.ViewUtils
import kotlinx.coroutines.sync.withLock

internal suspend fun initAdSdk(appContext: Context) {
    AdInitHolder.mutex.withLock {
        // The builder is seeded with the app's first install time from its own package info.
        val builder = AdConfigBuilder(appContext.packageManager.getPackageInfo(appContext.packageName, 0).firstInstallTime)
        val config = builder.config
        // Shared providers are created on first use
        if (RemoteConfigProvider.instance == null) {
            val provider = RemoteConfigProvider()
            ViewUtils.register(provider)
            RemoteConfigProvider.instance = provider
        }
        config.remoteConfig = RemoteConfigProvider.instance
        // An existing tracker is reused, so repeated calls share one instance.
        if (AdEventTracker.instance == null) {
            AdEventTracker.instance = AdEventTracker()
        }
        config.eventTracker = AdEventTracker.instance
        config.enabled = true
        config.platformConfigs.put(AdPlatform.AdMob, AdMobConfig())
        val adConfig = builder.build()
        val adManager = AdManager.instance
        adManager.loadAd("application", InterstitialCallback())
        adManager.init(appContext, adConfig)
    }
}
