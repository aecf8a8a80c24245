/*
 * Holds a request built from two parent photos. For each parent it stores an S3ImageInfo and the
 * FaceRectangle within that image, plus a gender and an ethnicity code. async is fixed at 0 and
 * device data comes from BaseRequestBody. Only the two images can be read back, through
 * getFatherImg and getMotherImg.
 */
package com.torvitec.video.common.network.body

import com.torvitec.video.common.network.dto.FaceRectangle
import com.torvitec.video.common.network.dto.S3ImageInfo

import com.google.gson.annotations.SerializedName

class BabyPredictRequestBody(
    gender: String,
    ethnicity: Int,
    motherImg: S3ImageInfo,
    motherFaceRectangle: FaceRectangle,
    fatherImg: S3ImageInfo,
    fatherFaceRectangle: FaceRectangle
) : BaseRequestBody() {

    @SerializedName("async")
    private val async: Int = 0

    @SerializedName("gender")
    private val gender: String = gender

    @SerializedName("ethnicity")
    private val ethnicity: Int = ethnicity

    @SerializedName("mother_img")
    private val motherImg: S3ImageInfo = motherImg

    @SerializedName("mother_face_rectangle")
    private val motherFaceRectangle: FaceRectangle = motherFaceRectangle

    @SerializedName("father_img")
    private val fatherImg: S3ImageInfo = fatherImg

    @SerializedName("father_face_rectangle")
    private val fatherFaceRectangle: FaceRectangle = fatherFaceRectangle

    fun getFatherImg(): S3ImageInfo {
        return fatherImg
    }

    fun getMotherImg(): S3ImageInfo {
        return motherImg
    }

}
