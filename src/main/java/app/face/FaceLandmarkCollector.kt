/*
 * Turns values from an upstream flow into result objects for a downstream FlowCollector, using a
 * source image or target file and a flag bound at construction. For a landmark list it takes only
 * the first Face. It copies that face's points by fixed index through PointExtractor into named
 * slots of a new LankmarkDTO, then wraps the DTO and the bitmap in an AnimationState inside
 * CartoonSuccess. For a DownloadState it checks the state against the file on disk before wrapping
 * both in a DownloadWrapper. emit suspends until the downstream collector has taken each result,
 * so results keep upstream order.
 */
package app.face

import android.graphics.Bitmap
import app.dispatch6.PointExtractor
import app.result2.CartoonSuccess
import app.util2.DownloadFailed
import app.util2.DownloadState
import app.util2.DownloadSuccess
import com.torvitec.video.activity.DownloadWrapper
import com.torvitec.video.data.bean.LankmarkDTO
import com.torvitec.video.module.face.viewmodel.AnimationState
import com.velvotec.bean.Face
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * The constructor picks one of two modes. Mode 0 turns a list of faces into an AnimationState for
 * a Bitmap. Mode 1 checks a DownloadState against a File. Each call to emit sends exactly one
 * wrapped result to collector.
 */
class FaceLandmarkCollector : FlowCollector<Any?> {
    /**
     * mode fixes the runtime type of value: a Bitmap for 0 and a File for 1. It also fixes how emit
     * casts its argument.
     */
    val mode: Int
    /**
     * Downstream receiver of every wrapped result; nothing outside emit writes to it.
     */
    val collector: FlowCollector<Any?>
    /**
     * Copied unchanged into every result: as the first argument of AnimationState in mode 0 and
     * the second argument of DownloadWrapper in mode 1.
     */
    val flag: Boolean
    /**
     * Typed Any? so one field can hold either payload; emit casts it back with as, which matches
     * only the type the chosen constructor stored.
     */
    val value: Any?

    constructor(value: File, collector: FlowCollector<Any?>, flag: Boolean) {
        // The File overload sets mode 1, so emit treats incoming values as DownloadState.
        mode = 1
        this.value = value
        this.collector = collector
        this.flag = flag
    }

    constructor(collector: FlowCollector<Any?>, flag: Boolean, value: Bitmap) {
        // The Bitmap overload sets mode 0, so emit treats incoming values as face lists.
        mode = 0
        this.collector = collector
        this.flag = flag
        this.value = value
    }

    /**
     * Branches on mode only. A value of o that does not fit the mode's expected type fails with
     * ClassCastException at the cast, before anything is emitted.
     */
    override suspend fun emit(o: Any?) {
        when (mode) {
            0 -> {
                // o must be a List; its element type is not checked until the first element is
                // cast to Face.
                val list = o as List<*>
                list.size
                // Only the first detected face is used and the rest are ignored. An empty list
                // gives null, so dto stays null and a CartoonSuccess is still emitted with no
                // landmarks.
                val face = list.getOrNull(0) as Face?
                var dto: LankmarkDTO? = null
                // Every DTO field below is set only when a face exists.
                if (face != null) {
                    val points = face.points
                    // A fresh DTO is made for each emit, so later values never change results
                    // already sent.
                    dto = LankmarkDTO()
                    // Each extract call reads one point by index from points. Only the index and
                    // the target field differ between these lines, so remapping a landmark means
                    // changing just its index.
                    val contourChin = PointExtractor.extract(points, 16)
                    dto.contourChin = LankmarkDTO.LankmarkPoint(contourChin)
                    // The left contour takes 0, 1, then the odd indices 3 to 15, while the chin
                    // takes 16.
                    val contourLeft1 = PointExtractor.extract(points, 0)
                    dto.contourLeft1 = LankmarkDTO.LankmarkPoint(contourLeft1)
                    val contourLeft2 = PointExtractor.extract(points, 1)
                    dto.contourLeft2 = LankmarkDTO.LankmarkPoint(contourLeft2)
                    val contourLeft3 = PointExtractor.extract(points, 3)
                    dto.contourLeft3 = LankmarkDTO.LankmarkPoint(contourLeft3)
                    val contourLeft4 = PointExtractor.extract(points, 5)
                    dto.contourLeft4 = LankmarkDTO.LankmarkPoint(contourLeft4)
                    val contourLeft5 = PointExtractor.extract(points, 7)
                    dto.contourLeft5 = LankmarkDTO.LankmarkPoint(contourLeft5)
                    val contourLeft6 = PointExtractor.extract(points, 9)
                    dto.contourLeft6 = LankmarkDTO.LankmarkPoint(contourLeft6)
                    val contourLeft7 = PointExtractor.extract(points, 11)
                    dto.contourLeft7 = LankmarkDTO.LankmarkPoint(contourLeft7)
                    val contourLeft8 = PointExtractor.extract(points, 13)
                    dto.contourLeft8 = LankmarkDTO.LankmarkPoint(contourLeft8)
                    val contourLeft9 = PointExtractor.extract(points, 15)
                    dto.contourLeft9 = LankmarkDTO.LankmarkPoint(contourLeft9)
                    // The right contour counts down: 32, 31, then the odd indices 29 to 17. This
                    // mirrors the left run around index 16 (0↔32, 1↔31, 3↔29).
                    val contourRight1 = PointExtractor.extract(points, 32)
                    dto.contourRight1 = LankmarkDTO.LankmarkPoint(contourRight1)
                    val contourRight2 = PointExtractor.extract(points, 31)
                    dto.contourRight2 = LankmarkDTO.LankmarkPoint(contourRight2)
                    val contourRight3 = PointExtractor.extract(points, 29)
                    dto.contourRight3 = LankmarkDTO.LankmarkPoint(contourRight3)
                    val contourRight4 = PointExtractor.extract(points, 27)
                    dto.contourRight4 = LankmarkDTO.LankmarkPoint(contourRight4)
                    val contourRight5 = PointExtractor.extract(points, 25)
                    dto.contourRight5 = LankmarkDTO.LankmarkPoint(contourRight5)
                    val contourRight6 = PointExtractor.extract(points, 23)
                    dto.contourRight6 = LankmarkDTO.LankmarkPoint(contourRight6)
                    val contourRight7 = PointExtractor.extract(points, 21)
                    dto.contourRight7 = LankmarkDTO.LankmarkPoint(contourRight7)
                    val contourRight8 = PointExtractor.extract(points, 19)
                    dto.contourRight8 = LankmarkDTO.LankmarkPoint(contourRight8)
                    val contourRight9 = PointExtractor.extract(points, 17)
                    dto.contourRight9 = LankmarkDTO.LankmarkPoint(contourRight9)
                    // The pupil is not read directly but averaged from indices 63 and 96. Both
                    // indices are also read on their own below, for leftEyeUpperRightQuarter and
                    // leftEyeCenter.
                    val leftPupilA = PointExtractor.extract(points, 63)
                    val leftPupilB = PointExtractor.extract(points, 96)
                    // Element 0 of each point feeds the first LankmarkPoint coordinate and element
                    // 1 the second. x is summed here and halved at the constructor call: points
                    // (10, 20) and (14, 26) give a sum of 24 and a pupil of (12, 23).
                    val sumX = leftPupilA[0] + leftPupilB[0]
                    // This one divisor halves every two-point average in the branch.
                    val divisor = 2f
                    val avgY = (leftPupilA[1] + leftPupilB[1]) / divisor
                    dto.leftEyePupil = LankmarkDTO.LankmarkPoint(sumX / divisor, avgY)
                    // The left eye fields read indices 60 to 67 plus 96.
                    val leftEyeBottom = PointExtractor.extract(points, 66)
                    dto.leftEyeBottom = LankmarkDTO.LankmarkPoint(leftEyeBottom)
                    val leftEyeCenter = PointExtractor.extract(points, 96)
                    dto.leftEyeCenter = LankmarkDTO.LankmarkPoint(leftEyeCenter)
                    val leftEyeLeftCorner = PointExtractor.extract(points, 60)
                    dto.leftEyeLeftCorner = LankmarkDTO.LankmarkPoint(leftEyeLeftCorner)
                    val leftEyeLowerLeftQuarter = PointExtractor.extract(points, 67)
                    dto.leftEyeLowerLeftQuarter = LankmarkDTO.LankmarkPoint(leftEyeLowerLeftQuarter)
                    val leftEyeLowerRightQuarter = PointExtractor.extract(points, 65)
                    dto.leftEyeLowerRightQuarter = LankmarkDTO.LankmarkPoint(leftEyeLowerRightQuarter)
                    val leftEyeRightCorner = PointExtractor.extract(points, 64)
                    dto.leftEyeRightCorner = LankmarkDTO.LankmarkPoint(leftEyeRightCorner)
                    val leftEyeTop = PointExtractor.extract(points, 62)
                    dto.leftEyeTop = LankmarkDTO.LankmarkPoint(leftEyeTop)
                    val leftEyeUpperLeftQuarter = PointExtractor.extract(points, 61)
                    dto.leftEyeUpperLeftQuarter = LankmarkDTO.LankmarkPoint(leftEyeUpperLeftQuarter)
                    val leftEyeUpperRightQuarter = PointExtractor.extract(points, 63)
                    dto.leftEyeUpperRightQuarter = LankmarkDTO.LankmarkPoint(leftEyeUpperRightQuarter)
                    // The left eyebrow fields read 33 to 41; 37 and 38 go only into the averaged
                    // right corner.
                    val leftEyebrowLeftCorner = PointExtractor.extract(points, 33)
                    dto.leftEyebrowLeftCorner = LankmarkDTO.LankmarkPoint(leftEyebrowLeftCorner)
                    // Point 41 completes the left eyebrow run, which takes points 33 to 41.
                    val leftEyebrowLowerLeftQuarter = PointExtractor.extract(points, 41)
                    dto.leftEyebrowLowerLeftQuarter = LankmarkDTO.LankmarkPoint(leftEyebrowLowerLeftQuarter)
                    val leftEyebrowLowerMiddle = PointExtractor.extract(points, 40)
                    dto.leftEyebrowLowerMiddle = LankmarkDTO.LankmarkPoint(leftEyebrowLowerMiddle)
                    val leftEyebrowLowerRightQuarter = PointExtractor.extract(points, 39)
                    dto.leftEyebrowLowerRightQuarter = LankmarkDTO.LankmarkPoint(leftEyebrowLowerRightQuarter)
                    // Averaged like the pupil: corner A (30, 40) and corner B (34, 42) give (32,
                    // 41).
                    val leftBrowCornerA = PointExtractor.extract(points, 37)
                    val leftBrowCornerB = PointExtractor.extract(points, 38)
                    val avgX = (leftBrowCornerA[0] + leftBrowCornerB[0]) / divisor
                    val avgY2 = (leftBrowCornerA[1] + leftBrowCornerB[1]) / divisor
                    dto.leftEyebrowRightCorner = LankmarkDTO.LankmarkPoint(avgX, avgY2)
                    val leftEyebrowUpperLeftQuarter = PointExtractor.extract(points, 34)
                    dto.leftEyebrowUpperLeftQuarter = LankmarkDTO.LankmarkPoint(leftEyebrowUpperLeftQuarter)
                    val leftEyebrowUpperMiddle = PointExtractor.extract(points, 35)
                    dto.leftEyebrowUpperMiddle = LankmarkDTO.LankmarkPoint(leftEyebrowUpperMiddle)
                    val leftEyebrowUpperRightQuarter = PointExtractor.extract(points, 36)
                    dto.leftEyebrowUpperRightQuarter = LankmarkDTO.LankmarkPoint(leftEyebrowUpperRightQuarter)
                    // Same pattern as the left pupil, using indices 71 and 97. These also fill
                    // rightEyeUpperRightQuarter and rightEyeCenter on their own.
                    val rightPupilA = PointExtractor.extract(points, 71)
                    val rightPupilB = PointExtractor.extract(points, 97)
                    val pupilX = (rightPupilA[0] + rightPupilB[0]) / divisor
                    val pupilY = (rightPupilA[1] + rightPupilB[1]) / divisor
                    dto.rightEyePupil = LankmarkDTO.LankmarkPoint(pupilX, pupilY)
                    val rightEyeBottom = PointExtractor.extract(points, 74)
                    dto.rightEyeBottom = LankmarkDTO.LankmarkPoint(rightEyeBottom)
                    val rightEyeCenter = PointExtractor.extract(points, 97)
                    dto.rightEyeCenter = LankmarkDTO.LankmarkPoint(rightEyeCenter)
                    // The right eye fields read indices 68 to 75 plus 97.
                    val rightEyeLeftCorner = PointExtractor.extract(points, 68)
                    dto.rightEyeLeftCorner = LankmarkDTO.LankmarkPoint(rightEyeLeftCorner)
                    val rightEyeLowerLeftQuarter = PointExtractor.extract(points, 75)
                    dto.rightEyeLowerLeftQuarter = LankmarkDTO.LankmarkPoint(rightEyeLowerLeftQuarter)
                    val rightEyeLowerRightQuarter = PointExtractor.extract(points, 73)
                    dto.rightEyeLowerRightQuarter = LankmarkDTO.LankmarkPoint(rightEyeLowerRightQuarter)
                    val rightEyeRightCorner = PointExtractor.extract(points, 72)
                    dto.rightEyeRightCorner = LankmarkDTO.LankmarkPoint(rightEyeRightCorner)
                    val rightEyeTop = PointExtractor.extract(points, 70)
                    dto.rightEyeTop = LankmarkDTO.LankmarkPoint(rightEyeTop)
                    val rightEyeUpperLeftQuarter = PointExtractor.extract(points, 69)
                    dto.rightEyeUpperLeftQuarter = LankmarkDTO.LankmarkPoint(rightEyeUpperLeftQuarter)
                    val rightEyeUpperRightQuarter = PointExtractor.extract(points, 71)
                    dto.rightEyeUpperRightQuarter = LankmarkDTO.LankmarkPoint(rightEyeUpperRightQuarter)
                    // This corner averages 42 and 50, the two ends of the right eyebrow's index
                    // range, and neither index is read anywhere else.
                    val rightBrowCornerA = PointExtractor.extract(points, 42)
                    val rightBrowCornerB = PointExtractor.extract(points, 50)
                    val cornerX = (rightBrowCornerA[0] + rightBrowCornerB[0]) / divisor
                    val cornerY = (rightBrowCornerA[1] + rightBrowCornerB[1]) / divisor
                    dto.rightEyebrowLeftCorner = LankmarkDTO.LankmarkPoint(cornerX, cornerY)
                    // The lower edge counts down from 49 to 47 and the upper edge counts up from
                    // 43 to 45, with 46 as the far corner.
                    val rightEyebrowLowerLeftQuarter = PointExtractor.extract(points, 49)
                    dto.rightEyebrowLowerLeftQuarter = LankmarkDTO.LankmarkPoint(rightEyebrowLowerLeftQuarter)
                    val rightEyebrowLowerMiddle = PointExtractor.extract(points, 48)
                    dto.rightEyebrowLowerMiddle = LankmarkDTO.LankmarkPoint(rightEyebrowLowerMiddle)
                    val rightEyebrowLowerRightQuarter = PointExtractor.extract(points, 47)
                    dto.rightEyebrowLowerRightQuarter = LankmarkDTO.LankmarkPoint(rightEyebrowLowerRightQuarter)
                    val rightEyebrowRightCorner = PointExtractor.extract(points, 46)
                    dto.rightEyebrowRightCorner = LankmarkDTO.LankmarkPoint(rightEyebrowRightCorner)
                    val rightEyebrowUpperLeftQuarter = PointExtractor.extract(points, 43)
                    dto.rightEyebrowUpperLeftQuarter = LankmarkDTO.LankmarkPoint(rightEyebrowUpperLeftQuarter)
                    // Point 44 sits between the upper quarters at points 43 and 45.
                    val rightEyebrowUpperMiddle = PointExtractor.extract(points, 44)
                    dto.rightEyebrowUpperMiddle = LankmarkDTO.LankmarkPoint(rightEyebrowUpperMiddle)
                    val rightEyebrowUpperRightQuarter = PointExtractor.extract(points, 45)
                    dto.rightEyebrowUpperRightQuarter = LankmarkDTO.LankmarkPoint(rightEyebrowUpperRightQuarter)
                    // The mouth fields read indices between 76 and 95, each index only once.
                    val mouthLeftCorner = PointExtractor.extract(points, 76)
                    dto.mouthLeftCorner = LankmarkDTO.LankmarkPoint(mouthLeftCorner)
                    val mouthLowerLipBottom = PointExtractor.extract(points, 85)
                    dto.mouthLowerLipBottom = LankmarkDTO.LankmarkPoint(mouthLowerLipBottom)
                    // The lower-lip contours do not follow index order: the left takes 95, 87, 86
                    // and the right takes 93, 83, 84.
                    val mouthLowerLipLeftContour1 = PointExtractor.extract(points, 95)
                    dto.mouthLowerLipLeftContour1 = LankmarkDTO.LankmarkPoint(mouthLowerLipLeftContour1)
                    val mouthLowerLipLeftContour2 = PointExtractor.extract(points, 87)
                    dto.mouthLowerLipLeftContour2 = LankmarkDTO.LankmarkPoint(mouthLowerLipLeftContour2)
                    val mouthLowerLipLeftContour3 = PointExtractor.extract(points, 86)
                    dto.mouthLowerLipLeftContour3 = LankmarkDTO.LankmarkPoint(mouthLowerLipLeftContour3)
                    val mouthLowerLipRightContour1 = PointExtractor.extract(points, 93)
                    dto.mouthLowerLipRightContour1 = LankmarkDTO.LankmarkPoint(mouthLowerLipRightContour1)
                    val mouthLowerLipRightContour2 = PointExtractor.extract(points, 83)
                    dto.mouthLowerLipRightContour2 = LankmarkDTO.LankmarkPoint(mouthLowerLipRightContour2)
                    val mouthLowerLipRightContour3 = PointExtractor.extract(points, 84)
                    dto.mouthLowerLipRightContour3 = LankmarkDTO.LankmarkPoint(mouthLowerLipRightContour3)
                    val mouthLowerLipTop = PointExtractor.extract(points, 94)
                    dto.mouthLowerLipTop = LankmarkDTO.LankmarkPoint(mouthLowerLipTop)
                    val mouthRightCorner = PointExtractor.extract(points, 82)
                    dto.mouthRightCorner = LankmarkDTO.LankmarkPoint(mouthRightCorner)
                    val mouthUpperLipBottom = PointExtractor.extract(points, 90)
                    dto.mouthUpperLipBottom = LankmarkDTO.LankmarkPoint(mouthUpperLipBottom)
                    // The upper-lip contours also mix ranges: the left takes 78, 77, 89 and the
                    // right takes 80, 81, 91.
                    val mouthUpperLipLeftContour1 = PointExtractor.extract(points, 78)
                    dto.mouthUpperLipLeftContour1 = LankmarkDTO.LankmarkPoint(mouthUpperLipLeftContour1)
                    val mouthUpperLipLeftContour2 = PointExtractor.extract(points, 77)
                    dto.mouthUpperLipLeftContour2 = LankmarkDTO.LankmarkPoint(mouthUpperLipLeftContour2)
                    val mouthUpperLipLeftContour3 = PointExtractor.extract(points, 89)
                    dto.mouthUpperLipLeftContour3 = LankmarkDTO.LankmarkPoint(mouthUpperLipLeftContour3)
                    val mouthUpperLipRightContour1 = PointExtractor.extract(points, 80)
                    dto.mouthUpperLipRightContour1 = LankmarkDTO.LankmarkPoint(mouthUpperLipRightContour1)
                    val mouthUpperLipRightContour2 = PointExtractor.extract(points, 81)
                    dto.mouthUpperLipRightContour2 = LankmarkDTO.LankmarkPoint(mouthUpperLipRightContour2)
                    val mouthUpperLipRightContour3 = PointExtractor.extract(points, 91)
                    dto.mouthUpperLipRightContour3 = LankmarkDTO.LankmarkPoint(mouthUpperLipRightContour3)
                    val mouthUpperLipTop = PointExtractor.extract(points, 79)
                    dto.mouthUpperLipTop = LankmarkDTO.LankmarkPoint(mouthUpperLipTop)
                    // The nose fields take 54 to 59 and 98 to 101, and each contour side mixes the
                    // two ranges.
                    val noseContourLeft1 = PointExtractor.extract(points, 98)
                    dto.noseContourLeft1 = LankmarkDTO.LankmarkPoint(noseContourLeft1)
                    val noseContourLeft2 = PointExtractor.extract(points, 99)
                    dto.noseContourLeft2 = LankmarkDTO.LankmarkPoint(noseContourLeft2)
                    val noseContourLeft3 = PointExtractor.extract(points, 56)
                    dto.noseContourLeft3 = LankmarkDTO.LankmarkPoint(noseContourLeft3)
                    val noseContourLowerMiddle = PointExtractor.extract(points, 57)
                    dto.noseContourLowerMiddle = LankmarkDTO.LankmarkPoint(noseContourLowerMiddle)
                    val noseContourRight1 = PointExtractor.extract(points, 100)
                    dto.noseContourRight1 = LankmarkDTO.LankmarkPoint(noseContourRight1)
                    val noseContourRight2 = PointExtractor.extract(points, 101)
                    dto.noseContourRight2 = LankmarkDTO.LankmarkPoint(noseContourRight2)
                    val noseContourRight3 = PointExtractor.extract(points, 58)
                    dto.noseContourRight3 = LankmarkDTO.LankmarkPoint(noseContourRight3)
                    val noseLeft = PointExtractor.extract(points, 55)
                    dto.noseLeft = LankmarkDTO.LankmarkPoint(noseLeft)
                    val noseRight = PointExtractor.extract(points, 59)
                    dto.noseRight = LankmarkDTO.LankmarkPoint(noseRight)
                    // This is the last slot filled, and 101 is the highest index read in the
                    // branch.
                    val noseTip = PointExtractor.extract(points, 54)
                    dto.noseTip = LankmarkDTO.LankmarkPoint(noseTip)
                }
                // value holds the Bitmap from the mode 0 constructor, so this cast matches it.
                val bitmap = value as Bitmap
                // flag, the bitmap and the possibly null dto go into the state in that order.
                val state = AnimationState(flag, bitmap, dto)
                // Suspends until the downstream collector has handled the result.
                collector.emit(CartoonSuccess(state))
            }
            else -> {
                // Declared as var because a success may be replaced by DownloadFailed below.
                var state = o as DownloadState
                // Checked once, on the state as received, before any replacement.
                val isSuccess = state is DownloadSuccess
                val file = value as File
                // A success without the file on disk counts as a failure; a failure removes the partial file.
                if (isSuccess && !file.exists()) {
                    // The replaced state does not reach the delete branch; in this case there is
                    // no file on disk to remove.
                    state = DownloadFailed
                } else if (state is DownloadFailed) {
                    // The result of delete is ignored, so a missing file is not an error. States
                    // other than DownloadSuccess and DownloadFailed pass through unchanged and
                    // leave the file alone.
                    file.delete()
                }
                // Wraps the possibly replaced state, not necessarily the one received.
                collector.emit(DownloadWrapper(state, flag, file))
            }
        }
    }
}
