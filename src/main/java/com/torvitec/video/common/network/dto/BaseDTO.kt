/*
 * Base envelope for responses that report status through a nested status_result object. isSuccess,
 * statusCode and statusMessage all read that object and fall back to fixed values when it or its
 * fields are missing.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class BaseDTO : Serializable, Cloneable {
    @SerializedName("status_result")
    private var statusResult: StatusResult? = null

    /**
     * cache set time
     */
    @SerializedName("cache_time")
    private var cacheTime: Long = 0

    /**
     * Compares against the exact string, so a missing status_result or code gives false.
     */
    open fun isSuccess(): Boolean {
        val statusCode = statusResult?.statusCode
        return statusCode == "SUCCESS"
    }

    /**
     * Returns "UNKNOWN" when status_result or its code is absent.
     */
    open val statusCode: String
        get() {
            if (statusResult != null && statusResult?.statusCode != null) {
                return statusResult!!.statusCode!!
            }else{
                return "UNKNOWN"
            }
        }
    /**
     * A server message wins; otherwise the code maps to a fixed Chinese text, e.g. code
     * FACE_NOT_FOUND with no message gives the face-not-found text, and unmapped codes give
     * "UNKNOWN".
     */
    open val statusMessage: String?
        get() {
            if (statusResult != null && statusResult?.message != null) {
                return statusResult!!.message
            }
            val statusCode = this.statusCode
            if (statusCode == "SUCCESS") {
                return "成功"
            } else if (statusCode == "FAIL") {
                return "失败"
            } else if (statusCode == "THIRD_PART_PROVIDER_UNAVAILABLE") {
                return "第三方服务调用失败"
            } else if (statusCode == "MORE_THAN_ONE_FACE") {
                return "超过多个人脸（适用于卡通接口）"
            } else if (statusCode == "FACE_NOT_FOUND") {
                return "未找到人脸"
            } else if (statusCode == "GET_IMAGE_EXCEPTION") {
                return "下载图片异常"
            } else if (statusCode == "MISSING_CONFIG") {
                return "缺少配置，给客户端的响应信息中有说明是缺少哪一类的配置，在面相后台补上即可"
            } else {
                return "UNKNOWN"
            }
        }

    public override fun clone(): Any {
        return super.clone()
    }

}
