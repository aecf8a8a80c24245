/*
 * Holds device, app and statistics descriptors in one lazily created, shared DeviceInfo whose
 * fields callers set and read directly.
 */
package app.device

import android.content.Context
import android.text.TextUtils
import androidx.camera.core.d_2
import app.providers.l

class DeviceInfo {
    var context: Context? = null

    var deviceModel: String? = null
    var userAgent: String? = null
    var osVersion: String? = null
    var appVersion: String? = null
    var locale: String? = null
    var timeZone: String? = null
    var requestManager: Any? = null

    var buildId: String? = null

    /** The product and channel the statistics report (BaseStatistic: an empty channel is sent as 200). */
    var productId: String? = null
    var channel: String? = null

    @Volatile
    var initialized = false


    /**
     * This is recomputed on each read. d_2.l().statKey is used only when requestManager is
     * non-null and the key is neither empty nor "null". Otherwise, for example with a statKey of
     * "", it returns "1".
     */
    val deviceId: String
        get() {
            var id: String? = null

            if (requestManager != null) {
                val value = d_2.l().statKey
                // The literal text "null" counts as no id
                if (value != "null") {
                    id = value
                }
            }

            if (!TextUtils.isEmpty(id)) {
                return id!!
            }

            return "1"
        }

    companion object {
        @Volatile
        private var instance: DeviceInfo? = null

        /**
         * The second null check inside the lock stops two racing threads from each creating an
         * instance.
         */
        fun getInstance(): DeviceInfo = instance ?: synchronized(DeviceInfo::class.java) {
            instance ?: DeviceInfo().also { instance = it }
        }
    }
}
