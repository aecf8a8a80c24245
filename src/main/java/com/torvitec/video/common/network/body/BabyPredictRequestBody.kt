package com.torvitec.video.common.network.body

import com.torvitec.video.common.network.dto.FaceRectangle
import com.torvitec.video.common.network.dto.S3ImageInfo

import serialization.JsonKey

/**
 * Each parent is sent as an image plus its face rectangle. Only the images have getters.
 */
class BabyPredictRequestBody(
    gender: String,
    ethnicity: Int,
    motherImg: S3ImageInfo,
    motherFaceRectangle: FaceRectangle,
    fatherImg: S3ImageInfo,
    fatherFaceRectangle: FaceRectangle
) : BaseRequestBody() {

    /**
     * This is fixed at 0 for every request.
     */
    @JsonKey("async")
    private val async: Int = 0

    @JsonKey("gender")
    private val gender: String = gender

    @JsonKey("ethnicity")
    private val ethnicity: Int = ethnicity

    @JsonKey("mother_img")
    private val motherImg: S3ImageInfo = motherImg

    @JsonKey("mother_face_rectangle")
    private val motherFaceRectangle: FaceRectangle = motherFaceRectangle

    @JsonKey("father_img")
    private val fatherImg: S3ImageInfo = fatherImg

    @JsonKey("father_face_rectangle")
    private val fatherFaceRectangle: FaceRectangle = fatherFaceRectangle

    fun getFatherImg(): S3ImageInfo {
        return fatherImg
    }

    fun getMotherImg(): S3ImageInfo {
        return motherImg
    }

}
