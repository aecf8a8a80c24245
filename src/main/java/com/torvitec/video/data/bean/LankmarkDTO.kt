/*
 * Holds a set of named 2D points that Gson fills from a JSON object. Each property is bound to one
 * JSON key by its @SerializedName annotation and is typed as the nested LankmarkPoint. Every point
 * starts null and stays null when its key is absent from the JSON, so readers must null-check each
 * one. Both the class and its point type are Serializable, so an instance can go through Java
 * serialization. clone gives a field-by-field copy that shares the point objects with the
 * original.
 */
package com.torvitec.video.data.bean

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * The order in which properties are declared has no effect on parsing, because Gson matches JSON
 * keys by name. Only the exact key strings in the annotations decide which value lands in which
 * property.
 */
class LankmarkDTO : Serializable, Cloneable {

    /**
     * A pair of floats that outside code can only read. It must stay Serializable: Java
     * serialization of a LankmarkDTO holding a non-null point would otherwise fail with
     * NotSerializableException.
     */
    class LankmarkPoint : Serializable {
        /**
         * The JSON key is "x" while the Kotlin name is posX. Renaming the property leaves parsing
         * unaffected, but changing this string stops the value being read, and posX then stays 0.
         */
        @SerializedName("x")
        var posX = 0f
            /**
             * The private setter limits Kotlin writes to the two constructors, while Gson still
             * writes the backing field by reflection during parsing.
             */
            private set

        @SerializedName("y")
        var posY = 0f
            private set

        /**
         * Stores both coordinates as given, with no range check, so negative or NaN values are
         * kept unchanged.
         */
        constructor(posX: Float, posY: Float) {
            this.posX = posX
            this.posY = posY
        }

        /**
         * Reads only the first two elements. floatArrayOf(12.5f, 40f) gives posX 12.5 and posY 40,
         * and a longer array has its extra elements ignored. An array with fewer than two elements
         * throws ArrayIndexOutOfBoundsException.
         */
        constructor(p: FloatArray) {
            posX = p[0]
            posY = p[1]
        }
    }

    /**
     * Each property below is an independent nullable point and none is derived from another. A
     * partial JSON object therefore yields a partly filled instance rather than an error.
     */
    @SerializedName("left_eye_right_corner")
    var leftEyeRightCorner: LankmarkPoint? = null

    @SerializedName("right_eyebrow_lower_middle")
    var rightEyebrowLowerMiddle: LankmarkPoint? = null

    @SerializedName("left_eye_top")
    var leftEyeTop: LankmarkPoint? = null

    @SerializedName("right_eyebrow_lower_right_quarter")
    var rightEyebrowLowerRightQuarter: LankmarkPoint? = null

    @SerializedName("left_eye_upper_left_quarter")
    var leftEyeUpperLeftQuarter: LankmarkPoint? = null

    @SerializedName("right_eyebrow_right_corner")
    var rightEyebrowRightCorner: LankmarkPoint? = null

    @SerializedName("left_eye_upper_right_quarter")
    var leftEyeUpperRightQuarter: LankmarkPoint? = null

    @SerializedName("right_eyebrow_upper_left_quarter")
    var rightEyebrowUpperLeftQuarter: LankmarkPoint? = null

    @SerializedName("left_eyebrow_left_corner")
    var leftEyebrowLeftCorner: LankmarkPoint? = null

    @SerializedName("right_eyebrow_upper_middle")
    var rightEyebrowUpperMiddle: LankmarkPoint? = null

    @SerializedName("left_eyebrow_lower_left_quarter")
    var leftEyebrowLowerLeftQuarter: LankmarkPoint? = null

    @SerializedName("right_eyebrow_upper_right_quarter")
    var rightEyebrowUpperRightQuarter: LankmarkPoint? = null

    @SerializedName("left_eyebrow_lower_middle")
    var leftEyebrowLowerMiddle: LankmarkPoint? = null

    @SerializedName("left_eyebrow_lower_right_quarter")
    var leftEyebrowLowerRightQuarter: LankmarkPoint? = null

    @SerializedName("left_eyebrow_right_corner")
    var leftEyebrowRightCorner: LankmarkPoint? = null

    @SerializedName("left_eyebrow_upper_left_quarter")
    var leftEyebrowUpperLeftQuarter: LankmarkPoint? = null

    @SerializedName("left_eyebrow_upper_middle")
    var leftEyebrowUpperMiddle: LankmarkPoint? = null

    @SerializedName("left_eyebrow_upper_right_quarter")
    var leftEyebrowUpperRightQuarter: LankmarkPoint? = null

    @SerializedName("mouth_left_corner")
    var mouthLeftCorner: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_bottom")
    var mouthLowerLipBottom: LankmarkPoint? = null

    /**
     * The numbered lip contour keys are separate points with no link between them here. Any
     * outline built from them has to follow the number order itself.
     */
    @SerializedName("mouth_lower_lip_left_contour1")
    var mouthLowerLipLeftContour1: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_left_contour2")
    var mouthLowerLipLeftContour2: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_left_contour3")
    var mouthLowerLipLeftContour3: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_right_contour1")
    var mouthLowerLipRightContour1: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_right_contour2")
    var mouthLowerLipRightContour2: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_right_contour3")
    var mouthLowerLipRightContour3: LankmarkPoint? = null

    @SerializedName("mouth_lower_lip_top")
    var mouthLowerLipTop: LankmarkPoint? = null

    @SerializedName("mouth_right_corner")
    var mouthRightCorner: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_bottom")
    var mouthUpperLipBottom: LankmarkPoint? = null

    /**
     * Contour keys are interleaved with mouth and nose keys in this list. The grouping carries no
     * meaning, and only the key strings matter.
     */
    @SerializedName("contour_left5")
    var contourLeft5: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_left_contour1")
    var mouthUpperLipLeftContour1: LankmarkPoint? = null

    @SerializedName("contour_left6")
    var contourLeft6: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_left_contour2")
    var mouthUpperLipLeftContour2: LankmarkPoint? = null

    @SerializedName("contour_left7")
    var contourLeft7: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_left_contour3")
    var mouthUpperLipLeftContour3: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_right_contour1")
    var mouthUpperLipRightContour1: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_right_contour2")
    var mouthUpperLipRightContour2: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_right_contour3")
    var mouthUpperLipRightContour3: LankmarkPoint? = null

    /**
     * contour_chin has no number and is a separate key from both the contour_leftN and
     * contour_rightN series.
     */
    @SerializedName("contour_chin")
    var contourChin: LankmarkPoint? = null

    @SerializedName("mouth_upper_lip_top")
    var mouthUpperLipTop: LankmarkPoint? = null

    @SerializedName("contour_left1")
    var contourLeft1: LankmarkPoint? = null

    @SerializedName("nose_contour_left1")
    var noseContourLeft1: LankmarkPoint? = null

    @SerializedName("nose_contour_left2")
    var noseContourLeft2: LankmarkPoint? = null

    @SerializedName("nose_contour_left3")
    var noseContourLeft3: LankmarkPoint? = null

    @SerializedName("nose_contour_lower_middle")
    var noseContourLowerMiddle: LankmarkPoint? = null

    @SerializedName("contour_left2")
    var contourLeft2: LankmarkPoint? = null

    @SerializedName("nose_contour_right1")
    var noseContourRight1: LankmarkPoint? = null

    @SerializedName("contour_left8")
    var contourLeft8: LankmarkPoint? = null

    @SerializedName("nose_contour_right2")
    var noseContourRight2: LankmarkPoint? = null

    @SerializedName("contour_left9")
    var contourLeft9: LankmarkPoint? = null

    @SerializedName("nose_contour_right3")
    var noseContourRight3: LankmarkPoint? = null

    @SerializedName("contour_right1")
    var contourRight1: LankmarkPoint? = null

    @SerializedName("nose_left")
    var noseLeft: LankmarkPoint? = null

    @SerializedName("contour_right2")
    var contourRight2: LankmarkPoint? = null

    @SerializedName("nose_right")
    var noseRight: LankmarkPoint? = null

    @SerializedName("contour_right3")
    var contourRight3: LankmarkPoint? = null

    @SerializedName("nose_tip")
    var noseTip: LankmarkPoint? = null

    @SerializedName("contour_right4")
    var contourRight4: LankmarkPoint? = null

    @SerializedName("right_eye_bottom")
    var rightEyeBottom: LankmarkPoint? = null

    @SerializedName("contour_right5")
    var contourRight5: LankmarkPoint? = null

    @SerializedName("right_eye_center")
    var rightEyeCenter: LankmarkPoint? = null

    @SerializedName("contour_right6")
    var contourRight6: LankmarkPoint? = null

    @SerializedName("right_eye_left_corner")
    var rightEyeLeftCorner: LankmarkPoint? = null

    @SerializedName("contour_right7")
    var contourRight7: LankmarkPoint? = null

    @SerializedName("right_eye_lower_left_quarter")
    var rightEyeLowerLeftQuarter: LankmarkPoint? = null

    @SerializedName("contour_right8")
    var contourRight8: LankmarkPoint? = null

    @SerializedName("right_eye_lower_right_quarter")
    var rightEyeLowerRightQuarter: LankmarkPoint? = null

    @SerializedName("contour_right9")
    var contourRight9: LankmarkPoint? = null

    /**
     * right_eye_pupil and right_eye_center are distinct keys stored in separate properties, and
     * neither is computed from the other.
     */
    @SerializedName("right_eye_pupil")
    var rightEyePupil: LankmarkPoint? = null

    @SerializedName("left_eye_bottom")
    var leftEyeBottom: LankmarkPoint? = null

    @SerializedName("right_eye_right_corner")
    var rightEyeRightCorner: LankmarkPoint? = null

    @SerializedName("contour_left3")
    var contourLeft3: LankmarkPoint? = null

    @SerializedName("left_eye_center")
    var leftEyeCenter: LankmarkPoint? = null

    @SerializedName("right_eye_top")
    var rightEyeTop: LankmarkPoint? = null

    @SerializedName("contour_left4")
    var contourLeft4: LankmarkPoint? = null

    @SerializedName("left_eye_left_corner")
    var leftEyeLeftCorner: LankmarkPoint? = null

    @SerializedName("right_eye_upper_left_quarter")
    var rightEyeUpperLeftQuarter: LankmarkPoint? = null

    @SerializedName("left_eye_lower_left_quarter")
    var leftEyeLowerLeftQuarter: LankmarkPoint? = null

    @SerializedName("right_eye_upper_right_quarter")
    var rightEyeUpperRightQuarter: LankmarkPoint? = null

    @SerializedName("left_eye_lower_right_quarter")
    var leftEyeLowerRightQuarter: LankmarkPoint? = null

    @SerializedName("right_eyebrow_left_corner")
    var rightEyebrowLeftCorner: LankmarkPoint? = null

    @SerializedName("left_eye_pupil")
    var leftEyePupil: LankmarkPoint? = null

    @SerializedName("right_eyebrow_lower_left_quarter")
    var rightEyebrowLowerLeftQuarter: LankmarkPoint? = null

    /**
     * Object.clone makes a shallow copy, so the new DTO refers to the same LankmarkPoint objects
     * as the original. Each property of the copy can still be reassigned without touching the
     * original. Implementing Cloneable is what lets super.clone return instead of throwing
     * CloneNotSupportedException.
     */
    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }
}
