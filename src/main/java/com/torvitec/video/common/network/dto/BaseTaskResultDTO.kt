/*
 * Holds the task fields shared by single-task and task-group results, filled by Gson from
 * snake_case keys.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * base task result dto
 *
 */
abstract class BaseTaskResultDTO : Serializable, Cloneable {
    @SerializedName("graphics_type")
    var graphicsType: Int? = null

    /**
     * Stays -1 when the response omits status.
     */
    @SerializedName("status")
    var status: Int = -1

    @SerializedName("queue_num")
    var queueNum: Int? = null

    @SerializedName("queue_time")
    var queueTime: Int? = null

    @SerializedName("create_time")
    var createTime: Long = 0

    public override fun clone(): Any {
        return super.clone()
    }
}
