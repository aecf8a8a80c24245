/*
 * Finds a face rectangle in the bitmap carried as the second item of input. It runs the recorder's
 * face detector and uses the first face's bounding box. Without a detected face, it falls back to
 * the first entry of the combined state's face list. If that list is empty, it returns an empty
 * RectF.
 */
package app.aging2

import android.graphics.Bitmap
import android.graphics.RectF
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.face.viewmodel.FaceFeature
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class FaceBoundsDetector(
    private val owner: AgingVideoRecorder,
    private val input: Pair<*, *>,
    private val combined: CombineState
) {
    suspend fun detect(): RectF {
        val faceDetector = owner.detector
        val inputImage = InputImage.fromBitmap(input.second!! as Bitmap, 0)
        // Tasks.await blocks this thread until detection finishes and throws if called on the main
        // thread. A detection error is thrown from here, not caught.
        val firstFace = Tasks.await(faceDetector.process(inputImage)).firstOrNull()
        if (firstFace != null) {
            val faceBox = firstFace.boundingBox
            if (faceBox != null) {
                return RectF(faceBox)
            }
        }
        // No face detected: fall back to the first tracked face rectangle
        val rects = combined.faceList.map { feature ->
            if (feature != null) {
                // Width and height become right and bottom: left 10 with width 50 gives right 60.
                // A null entry maps to an empty RectF.
                val rect = (feature as FaceFeature).faceRect
                RectF(
                    rect.left.toFloat(),
                    rect.top.toFloat(),
                    (rect.left + rect.width).toFloat(),
                    (rect.top + rect.height).toFloat()
                )
            } else {
                RectF()
            }
        }
        return rects.firstOrNull() ?: RectF()
    }
}
