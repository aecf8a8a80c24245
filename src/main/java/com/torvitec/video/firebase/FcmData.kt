package com.torvitec.video.firebase

/**
 * A push notification's task data, taken from the launch extras (task_id, push_id, event_type,
 * verify_id, group_id): SplashActivity posts it, Main2Activity opens that task's history, and the
 * history list refreshes the task.
 */
data class FcmData(
    @JvmField val verifyId: Long,
    @JvmField val taskId: String?,
    @JvmField val eventType: String,
    @JvmField val pushId: Long,
    @JvmField val groupId: String?,
)
