/*
 * Uploads a push token for a user after a connectivity check. When offline, or when the request
 * fails with a host or network error, the token and user id are stored in pendingTokenUpload.
 * Success clears that value and records the user id as current. A device statistic carrying the
 * token is sent at the end unless the check found no network.
 */
package app.task2

import android.content.Context
import android.net.ConnectivityManager
import app.AppContextHolder
import app.remote.ServiceLocator
import app.util2.VersionUtils
import com.torvitec.statistic.bean.DeviceStatisticBuilder
import device.info.DeviceInfo
import com.torvitec.video.common.network.body.UploadPushUserTokenBody
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.IOException
import java.net.SocketException
import java.net.UnknownHostException
import java.util.Objects

class UserTokenUploadJob(
    private val owner: TaskManager,
    private val userId: String,
    private val userToken: String
) {
    suspend fun run() {
        val pending = owner.pendingTokenUpload
        val connectivityManager =
            AppContextHolder.getAppContext().getSystemService("connectivity") as ConnectivityManager
        // Where active-network support exists, the active network's capabilities must include both
        // checked capabilities; otherwise the legacy network info's connected flag decides.
        val connected = if (VersionUtils.supportsActiveNetwork()) {
            val activeNetwork = connectivityManager.activeNetwork
            val networkCapabilities =
                if (activeNetwork != null) connectivityManager.getNetworkCapabilities(activeNetwork) else null
            networkCapabilities != null && networkCapabilities.hasCapability(12) &&
                networkCapabilities.hasCapability(16)
        } else {
            val activeNetworkInfo = connectivityManager.activeNetworkInfo
            activeNetworkInfo != null && activeNetworkInfo.isConnected
        }
        if (!connected) {
            // Crash reporting is wrapped so a reporting failure cannot stop the pending token from
            // being saved.
            runCatching {
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalStateException("setUserToken failed on " + userId + ", no network"))
            }
            // 记下未能上传的 token
            pending.set(Pair(userToken, userId))
            return
        }

        val result = runCatching {
            ServiceLocator.getApiConfig()
                .updatePushToken(
                    "YOUR_APP_KEY",
                    DeviceInfo.getDeviceId(AppContextHolder.getAppContext()),
                    System.currentTimeMillis(),
                    UploadPushUserTokenBody(userToken)
                )
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            val message = error.message ?: "unknown error"
            val hostError = message.contains("Unable to resolve host", true) ||
                message.contains("No address associated with hostname", true) ||
                message.contains("hostname", true) ||
                error is UnknownHostException
            // UnknownHostException and SocketException are both IOExceptions, so any IOException
            // counts here; a failure matching neither check is reported but leaves the pending
            // value unchanged.
            val networkError = message.contains("canceled", true) ||
                message.contains("closed", true) ||
                message.contains("connection", true) ||
                message.contains("socket", true) ||
                error is SocketException ||
                error is IOException
            runCatching {
                FirebaseCrashlytics.getInstance()
                    .recordException(IllegalStateException("setUserToken failed on " + userId + ", " + message))
            }
            // 域名解析或网络类错误时记下未能上传的 token
            if (hostError || networkError) {
                pending.set(Pair(userToken, userId))
            }
        }
        if (result.isSuccess) {
            val response = result.getOrNull()
            // Success clears any earlier pending pair and sets currentUserId, which makes
            // TaskRetryJob skip this user next time.
            pending.set(null)
            owner.status.currentUserId = userId
            Objects.toString(response)
        }

        // This runs whether or not the upload succeeded, as long as the network check passed.
        val context: Context = AppContextHolder.getAppContext()
        val statistic = DeviceStatisticBuilder()
        statistic.setToken(userToken)
        statistic.createDeviceStatistic(context).send()
    }
}
