/*
 * Holds one face's gender, race, age and rectangle; clone is shallow, so the FaceRect instance is
 * shared.
 */
package com.torvitec.video.module.face.viewmodel

import com.velvotec.bean.FaceFeatures
import java.io.Serializable

data class FaceFeature(
    val gender: FaceFeatures.Gender, val race: FaceFeatures.Race,
    val age:Int,val faceRect: FaceRect):Serializable,Cloneable{
    public override fun clone(): Any {
        return super.clone()
    }
}
