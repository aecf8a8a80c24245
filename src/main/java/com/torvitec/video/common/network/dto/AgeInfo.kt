/*
 * Pairs a detected face region with an age value parsed by Gson; age stays 0 when the JSON omits
 * it.
 */
package com.torvitec.video.common.network.dto

import com.torvitec.video.module.face.viewmodel.FaceRect
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AgeInfo : Serializable, Cloneable {
    @SerializedName("face_rect")
    var faceRect: FaceRect? = null
    @SerializedName("age")
    var age: Int = 0

    public override fun clone(): Any {
        return super.clone()
    }
}
