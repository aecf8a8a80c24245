/*
 * Describes one task record carried by Gson and Java serialization. It holds preset data, single
 * and group results, and a locally mutable state, name and progress data. The status checks read
 * taskResult.status and return false when there is no result, while the companion functions build
 * updated copies and leave the original unchanged.
 */
package com.torvitec.video.data.bean

import com.google.gson.annotations.SerializedName

import com.torvitec.video.common.network.body.ModelPresetData
import com.torvitec.video.common.network.dto.TaskGroupResultDTO
import com.torvitec.video.common.network.dto.TaskProcessResultDTO
import com.torvitec.video.common.network.dto.TaskResultDTO

import java.io.Serializable

data class TaskData(
    @SerializedName("taskId") val taskId: Long,
    @SerializedName("type") val type: String,
    @SerializedName("preset_data") val presetData: ModelPresetData?,
    @SerializedName("preset_data_list") val presetDataList: List<ModelPresetData>?,
    @SerializedName("task_result") val taskResult: TaskResultDTO?,
    @SerializedName("task_group_result") val taskGroupResult: TaskGroupResultDTO?,
    @SerializedName("task_data") var taskData: TaskProcessResultDTO?,
    @SerializedName("task_group_data") var taskGroupData: List<TaskProcessResultDTO>?,
    @SerializedName("state") var state: Int,
    @SerializedName("name") var name:String,
    @SerializedName("create_time") var createTime:Long?
) : Serializable,Cloneable {

    val taskIdString: String
        get() = taskId.toString()

    /**
     * The result depends only on taskData, so a task with group data but a null taskData returns
     * false.
     */
    fun getHasTaskData(): Boolean {
        if (hasTaskGroupResult()) {
            // the emptiness of the group data does not affect the result
            taskGroupData?.isEmpty()
        }
        return taskData != null
    }

    fun hasTaskGroupResult(): Boolean {
        return taskGroupResult != null
    }

    /**
     * A null taskResult and a different status both give false, and getTaskStatus tells these
     * cases apart. For example, status 4 makes only this check true.
     */
    fun isResultCode4(): Boolean {
        return taskResult != null && taskResult.status == 4
    }

    fun isResultCode2(): Boolean {
        return taskResult != null && taskResult.status == 2
    }

    fun isResultCode1(): Boolean {
        return taskResult != null && taskResult.status == 1
    }

    /**
     * state is separate from taskResult.status, and setStateCode12 changes only this field.
     */
    fun isStateCode12(): Boolean {
        return state == 12
    }

    fun setStateCode12() {
        this.state = 12
    }

    fun isResultCode3(): Boolean {
        return taskResult != null && taskResult.status == 3
    }

    fun validateAgingType() {
        // the comparison result is not used
        type == "aging_video"
    }

    /**
     * Shallow copy: lists and DTO objects are shared, while state, name and the task data
     * references can be reassigned on each copy independently.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    val taskResultDto: TaskResultDTO?
        get() = taskResult

    /** The callers from the Java-shaped version call the getters by name. */
    @JvmName("taskIdValue")
    fun getTaskId(): Long = taskId

    /**
     * The JVM name is changed because the taskIdString property already emits a getTaskIdString
     * getter, which this function would clash with. getTaskId uses taskIdValue for the same
     * reason.
     */
    @JvmName("taskIdStringValue")
    fun getTaskIdString(): String = taskIdString

    fun getTaskStatus(): Int? = taskResult?.status

    /**
     * A task keeps no local image path, so the same task comes back; the callers pass a log tag
     * ("updateTaskSuc") or null here.
     */
    fun withLocalImage(imagePath: String?): TaskData = this

    companion object {
        /**
         * copy replaces only taskResult, and a null dto clears it.
         */
        @JvmStatic
        fun withTaskResult(data: TaskData, dto: TaskResultDTO?): TaskData {
            return data.copy(taskResult = dto)
        }

        @JvmStatic
        fun fromResult(data: TaskData, dto: TaskResultDTO?): TaskData = withTaskResult(data, dto)
    }
}
