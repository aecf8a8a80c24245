package com.torvitec.video.common.network.body

import json.JsonKey

/**
 * graphicsType defaults to 62, the value TaskCreateBody always sends.
 */
data class TaskCancelBody(
    @JsonKey("task_id")
    private val taskId: Long,
    @JsonKey("graphics_type")
    private val graphicsType: Int = 62
) : BaseGraphicsBody()
