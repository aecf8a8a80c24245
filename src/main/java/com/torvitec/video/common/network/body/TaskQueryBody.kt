/*
 * Holds a task id and a graphics type, 62 unless another is passed, as a graphics body.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

data class TaskQueryBody(
    @SerializedName("task_id")
    private val taskId: Long,
    @SerializedName("graphics_type")
    private val graphicsType: Int = 62
) : BaseGraphicsBody()
