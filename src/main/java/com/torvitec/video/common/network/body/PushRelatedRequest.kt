/*
 * Builds the push settings part of a request. Only push_msg is computed, from bit 2 of an int
 * flag, while the environment and context fields stay null. Equality, hashing and the string form
 * cover all three fields.
 */
package com.torvitec.video.common.network.body

import com.google.gson.annotations.SerializedName

/**
 * The default 7 (binary 111) has bit 2 set, so pushMsg is null; 5 (binary 101) also has it set,
 * while 1 (binary 001) would give pushMsg = 1.
 */
class PushRelatedRequest(enableMessage: Int = 7) {

    @SerializedName("push_env")
    private val pushEnv: Int? = null

    // Bit 2 set leaves pushMsg unset
    @SerializedName("push_msg")
    private val pushMsg: Int? = if ((2 and enableMessage) != 0) {
        null
    } else {
        1
    }

    @SerializedName("push_msg_context")
    private val pushMsgContext: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is PushRelatedRequest) {
            return false
        }
        if (pushEnv != other.pushEnv) {
            return false
        }
        if (pushMsg != other.pushMsg) {
            return false
        }
        if (pushMsgContext != other.pushMsgContext) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // A null field adds 0, so two all-null requests hash alike.
        var result = pushEnv?.hashCode() ?: 0
        result = result * 31 + (pushMsg?.hashCode() ?: 0)
        result = result * 31 + (pushMsgContext?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "PushRelatedRequest(pushEnv=" + pushEnv + ", pushMsg=" + pushMsg +
                ", pushMsgContext=" + pushMsgContext + ")"
    }
}
