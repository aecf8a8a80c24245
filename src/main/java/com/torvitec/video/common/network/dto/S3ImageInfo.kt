/*
 * Describes an uploaded image: storage key, etag, dimensions and URL.
 */
package com.torvitec.video.common.network.dto

import android.util.Size
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class S3ImageInfo(
    @SerializedName("key")
    val key:String,
    @SerializedName("etag")
    val etag:String,
    @SerializedName("image_height")
    val image_height:Int,
    @SerializedName("image_width")
    val image_width: Int,
    @SerializedName("clound_tag")
    var clound_tag: Int = 4 , //4为s3
    @SerializedName("image_url")
    var image_url:String,
):Serializable, Cloneable{
    /**
     * Read-only alias of image_url.
     */
    val imageUrl: String
        get() = image_url

    /**
     * Shallow copy, so it shares the same strings.
     */
    public override fun clone(): Any {
        return super.clone()
    }
    /**
     * Note the argument order: width comes first, then height, unlike the declared field order.
     */
    fun getSize() : Size{
        return Size(image_width,image_height)
    }
}
