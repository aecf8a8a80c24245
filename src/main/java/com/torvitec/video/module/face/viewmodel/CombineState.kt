/*
 * Groups a decoded image with its optional S3 image info, face and detail lists, and the action
 * that produced them.
 */
package com.torvitec.video.module.face.viewmodel

import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.BaseAction
import java.io.Serializable

class CombineState(
    val img:DecodeImg,
    val imageInfo:S3ImageInfo?,
    val faceList:List<Any>,
    val detailList:List<Any>,
    val action: BaseAction
):Serializable,Cloneable{
    /**
     * Used when no image info exists: both lists start empty and imageUrl() returns an empty
     * string.
     */
    constructor(img:DecodeImg, action: BaseAction): this(img,null, listOf(),listOf(), action)

    fun imageUrl():String{
        return imageInfo?.imageUrl?:""
    }

    public override fun clone(): Any {
        return super.clone()
    }

}
