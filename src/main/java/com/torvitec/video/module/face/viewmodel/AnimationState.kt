/*
 * Bundles an animation bitmap, a video-action flag and optional landmark data; clone is shallow
 * and shares the same Bitmap.
 */
package com.torvitec.video.module.face.viewmodel

import android.graphics.Bitmap
import com.torvitec.video.data.bean.LankmarkDTO
import java.io.Serializable

data class AnimationState(
    val isVideoAction: Boolean,
    val animationBmp: Bitmap,
    val lankmarkDTO:LankmarkDTO?,
):Serializable,Cloneable{
    public override fun clone(): Any {
        return super.clone()
    }
}
