/*
 * Stores a face rectangle whose Gson JSON keys are y, x, width and height, and converts it into a
 * network FaceRectangle.
 */
package com.torvitec.video.module.face.viewmodel

import com.torvitec.video.common.network.dto.FaceRectangle
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Field names differ from JSON keys: top maps to y and left maps to x.
 */
data class FaceRect(
    @field:SerializedName("y")  val top:Int,
    @field:SerializedName("x") val left:Int,
    @field:SerializedName("width") val width:Int,
    @field:SerializedName("height") val height:Int
):Serializable,Cloneable{
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Builds a new FaceRectangle on each call and copies all four values unchanged.
     */
    fun toFaceRectangle():FaceRectangle{
        var rect=FaceRectangle()
        rect.top=top
        rect.left=left
        rect.width=width
        rect.height=height
        return rect
    }
}
