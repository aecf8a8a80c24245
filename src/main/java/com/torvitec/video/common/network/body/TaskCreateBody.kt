/*
 * Assembles a task request around a lifespan video body. The only constructor fixes graphics type
 * 62 and task level 0, and reads the user id from device info through the app context. It attaches
 * push settings built with flag 5 and leaves payment credentials null. Equality, hashing and the
 * string form cover all six fields, so two bodies built for the same user from equal video bodies
 * compare equal.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName
import app.AppContextHolder
import device.info.DeviceInfo

class TaskCreateBody : BaseGraphicsBody {

    @SerializedName("graphics_type")
    val graphicsType: Int

    @SerializedName("graphics_param")
    var graphicsParam: BaseGraphicsBody
        /**
         * Typed as the base body, and only this class can reassign it. The constructor stores a
         * LifespanVideoBody here, so that type must extend BaseGraphicsBody.
         */
        private set

    @SerializedName("user_id")
    private val userId: String

    @SerializedName("task_level")
    private val taskLevel: Int

    @SerializedName("push_related")
    private val pushRelated: PushRelatedRequest?

    @SerializedName("pay_credentials")
    private val payCredentials: PayCredentials?

    constructor(graphicsParam: LifespanVideoBody) {
        this.graphicsType = 62
        this.graphicsParam = graphicsParam
        // A null user id falls back to an empty string, so userId is never null.
        this.userId = DeviceInfo.getUserId(AppContextHolder.getAppContext()) ?: ""
        this.taskLevel = 0
        // Only pushMsg gets a value
        this.pushRelated = PushRelatedRequest(5)
        this.payCredentials = null
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TaskCreateBody) {
            return false
        }
        if (graphicsType != other.graphicsType) {
            return false
        }
        if (graphicsParam != other.graphicsParam) {
            return false
        }
        if (userId != other.userId) {
            return false
        }
        if (taskLevel != other.taskLevel) {
            return false
        }
        if (pushRelated != other.pushRelated) {
            return false
        }
        if (payCredentials != other.payCredentials) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Starts from the raw graphics type and folds in each later field with factor 31. The
        // nullable push and pay fields add 0 when null.
        var result = graphicsType
        result = result * 31 + graphicsParam.hashCode()
        result = result * 31 + userId.hashCode()
        result = result * 31 + taskLevel
        result = result * 31 + (pushRelated?.hashCode() ?: 0)
        result = result * 31 + (payCredentials?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "TaskCreateBody(graphicsType=" + graphicsType + ", graphicsParam=" + graphicsParam +
                ", userId=" + userId + ", taskLevel=" + taskLevel +
                ", push_related=" + pushRelated + ", pay_credentials=" + payCredentials + ")"
    }
}
