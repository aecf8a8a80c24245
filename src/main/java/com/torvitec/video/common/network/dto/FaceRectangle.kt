/*
 * Plain face box from top, left, width and height, each 0 when absent.
 */
package com.torvitec.video.common.network.dto

import com.google.gson.annotations.SerializedName
import java.io.Serializable

open class FaceRectangle : Serializable, Cloneable {
    @SerializedName("top")
    var top: Int = 0

    @SerializedName("left")
    var left: Int = 0

    @SerializedName("width")
    var width: Int = 0

    @SerializedName("height")
    var height: Int = 0

    /**
     * Final, so subclasses inherit this shallow copy and cannot replace it.
     */
    public final override fun clone(): Any {
        return super.clone()
    }
}
