/*
 * Holds one animal prop parsed by Gson from the JSON keys id, image and image_preview, plus
 * propsFile, which the activity sets to the local copy's path. Equality and hash cover all four
 * fields, so setting propsFile on an object used as a hash key changes its hash; clone is a
 * shallow Object.clone copy.
 */
package com.torvitec.video.module.animal.props

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class AnimalProps(
    @SerializedName("id") var propsId: Int,
    @SerializedName("image") var image: String,
    @SerializedName("image_preview") var imagePreview: String
) : Serializable, Cloneable {
    var propsFile: String = ""

    override fun toString(): String {
        return "AnimalProps(image=$image, imagePreview=$imagePreview, propsId=$propsId, propsFile=$propsFile)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnimalProps) return false

        if (image != other.image) return false
        if (imagePreview != other.imagePreview) return false
        if (propsId != other.propsId) return false
        if (propsFile != other.propsFile) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + imagePreview.hashCode()
        result = 31 * result + propsId
        result = 31 * result + propsFile.hashCode()
        return result
    }

    public override fun clone(): Any {
        return super.clone()
    }
}
