package adbuilder

import app.ad.mediation.AdLifecycleListener
import app.ad.mediation.AdMobConfig
import app.ad.mediation.AdPlatform
import app.ad.mediation.AdUnitInfo
import app.ad.mediation.ViewAnimatorGroup

/**
 * Builds the ad SDK's config (a ViewAnimatorGroup in its config mode): the platforms and their
 * entries, the source of the placements' config JSON, the statistics listener, whether the reward
 * protect period applies, and the install time the first-minutes block counts from.
 */
class AdConfigBuilder(private val installTime: Long) {

    class Config {
        var remoteConfig: AdUnitInfo? = null
        var eventTracker: AdLifecycleListener? = null
        var enabled = false
        val platformConfigs = LinkedHashMap<AdPlatform, AdMobConfig>()
    }

    val config = Config()

    @Suppress("UNCHECKED_CAST")
    fun build(): ViewAnimatorGroup = ViewAnimatorGroup(0).also { group ->
        (group.items as MutableMap<Any, Any>).putAll(config.platformConfigs)
        config.platformConfigs.keys.forEach { (group.interpolator as MutableMap<Any, Any>)[it] = true }
        config.remoteConfig?.let { group.listener = it }
        config.eventTracker?.let { group.updateListener = it }
        group.running = config.enabled
        group.duration = installTime
    }
}
