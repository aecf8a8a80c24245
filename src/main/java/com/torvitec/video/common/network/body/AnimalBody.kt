/*
 * Wraps a FaceDetectResult as a Serializable value. Its clone is shallow and shares the same
 * faceResult.
 */
package com.torvitec.video.common.network.body

import com.torvitec.video.module.animal.animal_face.FaceDetectResult

import java.io.Serializable

class AnimalBody(val faceResult: FaceDetectResult) : Serializable, Cloneable {

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
