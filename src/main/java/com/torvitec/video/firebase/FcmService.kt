package com.torvitec.video.firebase

import app.task2.TaskManager
import app.task2.TaskRetryJob
import com.google.firebase.messaging.FirebaseMessagingService
import device.info.DeviceInfo
import kotlinx.coroutines.launch

/**
 * The app's Firebase Messaging service (registered in the manifest): a new messaging token is
 * uploaded for the current user through TaskManager's token job (TaskRetryJob → UserTokenUploadJob).
 */
class FcmService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        val manager = TaskManager.instance
        manager.scope.launch {
            TaskRetryJob(manager, null, DeviceInfo.getUserId(applicationContext) ?: "", token).run()
        }
    }
}
