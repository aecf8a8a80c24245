/*
 * Under the appScope mutex, reloads the shared settings and starts AdManager. It then runs up to
 * three one-shot application callbacks, chosen by two flags, and marks boot as done.
 */
package app.startup

import androidx.camera.core.d_2
import app.providers.SettingManager
import app.providers.l
import app.ads.AdManager
import app.config.Defaults
import app.state.LaunchState
import com.torvitec.video.AppApplication
import kotlinx.coroutines.sync.withLock

class AppResetJob(private val application: AppApplication, private val reason: String) {
    suspend operator fun invoke() {
        val mutex = application.appScope
        mutex.withLock {
            val settings = Defaults.attribution
            // This is true when options are disabled or the launch state is already ready.
            val needConfigPrep = !settings.options.isEnabled || LaunchState.get(settings.context as AppApplication).isReady
            // read once, before any callback runs
            val defaultConfig = application.defaultConfig

            SettingManager.lock
            d_2.l().load(reason)
            AdManager.instance.start()
            // foregroundCallback needs needConfigPrep, backgroundCallback needs defaultConfig
            // false, and activityCallback needs both. Each is set to null after it runs, so it
            // runs at most once.
            if (needConfigPrep) {
                application.foregroundCallback?.invoke()
                application.foregroundCallback = null
            }
            if (!defaultConfig) {
                application.backgroundCallback?.invoke()
                application.backgroundCallback = null
            }
            if (needConfigPrep && !defaultConfig) {
                application.activityCallback?.invoke()
                application.activityCallback = null
            }
            application.bootDone = true
            if (needConfigPrep && !defaultConfig) {
                // This is set only in the same case in which activityCallback ran.
                application.processInitialized = true
            }
            settings.isOrganic()

            d_2.l().statKey

            Unit
        }
    }
}
