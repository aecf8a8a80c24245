/*
 * Serializable set of crop settings sent to CropActivity in its intent. clone uses Object.clone,
 * so the copy shares file and action with the original.
 */
package com.torvitec.video.module.album.fragment

import com.torvitec.video.module.action.BaseAction
import java.io.File
import java.io.Serializable

class CropExtra(
    val file: File,
    val faceDetectEnabled: Boolean,
    val maxResultSize: Int,
    val circleCrop: Boolean,
    val aspectRatio: Float,
    val action: BaseAction,
) : Serializable, Cloneable {
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
