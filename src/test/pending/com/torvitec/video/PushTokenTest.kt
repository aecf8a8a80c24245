package com.torvitec.video

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.task2.TaskManager
import app.task2.UserTokenUploadJob
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.StandInServer

/**
 * J47: the push token reaches the stand-in server through UserTokenUploadJob. Waits for the
 * statistics beans (DeviceStatisticBuilder, J45) that the job sends afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    @Test
    fun pushTokenIsUploaded() = runBlocking {
        val server = StandInServer.start()
        val manager = TaskManager()
        // The host's network: connected, with internet, validated.
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)

        UserTokenUploadJob(manager, "user-1", "token-1").run()

        assertTrue(server.pushTokens.contains("token-1"))
        assertNull(manager.pendingTokenUpload.get())
    }
}
