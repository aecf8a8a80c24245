/*
 * Reloads the shared SettingManager with reason "update" under the appScope mutex, so it cannot
 * overlap AppResetJob's reload.
 */
package app.providers

import com.torvitec.video.AppApplication
import androidx.camera.core.d_2
import kotlinx.coroutines.sync.withLock

class UpdateJob {
    suspend operator fun invoke() {
        val mutex = AppApplication.instance!!.appScope
        mutex.withLock {
            SettingManager.lock
            d_2.l().load("update")
            Unit
        }
    }
}
