/*
 * Describes one processing task: request id, result URL, seed, task id, status and timestamps,
 * with only requestId declared non-nullable.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * task process result dto
 *
 */
data class TaskProcessResultDTO(
    @SerializedName("request_id")
    var requestId: String,

    @SerializedName("result_url")
    var resultUrl: String? = null,

    @SerializedName("seed")
    var seed: String? = null,

    @SerializedName("task_id")
    var taskId: String? = null,

    @SerializedName("task_status")
    var taskStatus: Int? = null,

    @SerializedName("created_at")
    var createdAt: Long? = null,

    @SerializedName("updated_at")
    var updatedAt: Long? = null
) : Serializable, Cloneable {

    /**
     * Shallow copy of the same property values, like copy() with no arguments.
     */
    public override fun clone(): Any {
        return super.clone()
    }

}
