/*
 * Nested status block read by BaseDTO; a null statusCode makes statusCode there read "UNKNOWN" and
 * isSuccess false.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class StatusResult : Serializable, Cloneable {
    @SerializedName("status_code")
    var statusCode: String? = null
    @SerializedName("message")
    var message: String? = null

    public override fun clone(): Any {
        return super.clone()
    }
}
