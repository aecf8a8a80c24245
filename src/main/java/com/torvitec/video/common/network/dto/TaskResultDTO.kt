/*
 * Single-task result, adding a task id and a final result string to the shared task fields.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

/**
 * task result dto
 *
 */
class TaskResultDTO : BaseTaskResultDTO() {
    // 任务 id
    @SerializedName("task_id")
    var taskId: Long? = null

    // 任务最终结果
    @SerializedName("process_result")
    var processResult: String? = null
    /**
     * Includes inherited fields so one log line shows the whole task.
     */
    override fun toString(): String {
        return "TaskResultDTO(taskId=$taskId, graphicsType=$graphicsType, status=$status, queueNum=$queueNum, queueTime=$queueTime, processResult=$processResult, createTime=$createTime)"
    }
}
