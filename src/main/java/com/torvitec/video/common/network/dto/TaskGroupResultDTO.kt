/*
 * Result of a task group, adding a group id and a list of result strings to the shared task
 * fields.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName

class TaskGroupResultDTO : BaseTaskResultDTO() {
    // 任务组 id
    @SerializedName("group_id")
    var groupId: Long? = null

    // 任务处理结果
    @SerializedName("process_result_list")
    @get:Suppress("kotlin:S6291")
    var processResultList: List<String>? = null
    /**
     * Prints the list under the label processResult, alongside the inherited fields.
     */
    override fun toString(): String {
        return "TaskGroupResultDTO(groupId=$groupId, graphicsType=$graphicsType, status=$status, queueNum=$queueNum, queueTime=$queueTime, processResult=$processResultList, createTime=$createTime)"
    }

}
