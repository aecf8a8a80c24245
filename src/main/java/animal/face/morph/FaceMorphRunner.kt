/*
 * Warps a source bitmap toward an animal mask. It collects points from the selected face contours,
 * adds eight border points on the frame, triangulates them, loads a mask sized to the bitmap, and
 * runs the morph sequence. The morphed bitmap is emitted once to the collector. Any point outside
 * the bitmap aborts with IllegalStateException before the mask is loaded, and exceptions during
 * morphing are printed and then rethrown to the enclosing flow.
 */
package animal.face.morph

import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import com.torvitec.video.AppApplication
import com.torvitec.video.module.animal.animal_face.FaceDetectResult
import com.torvitec.video.module.animal.animal_face.FaceMorphing
import geometry.Point
import kotlinx.coroutines.flow.FlowCollector
import com.google.mlkit.vision.face.Face

/**
 * Handles morphing for FaceDetectResult.
 */
class FaceMorphRunner(
    private val morphing: FaceMorphing,
    private val result: FaceDetectResult,
    private val bitmap: Bitmap
) {
    suspend fun run(collector: FlowCollector<Any?>) {
        val bodyPose: Face = result.pose
        val animalInfo = result.animalInfo

        // Get bitmap dimensions
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height

        // Collect the points of the listed landmark groups
        val faceKeyPoints = ArrayList<Point>()

        // Contours missing from the face are skipped by the null checks, so the number of points
        // changes from face to face.
        listOf(1, 6, 7, 9, 10, 12, 13).forEach { part ->
            bodyPose.getContour(part)?.points?.forEach { point ->
                faceKeyPoints.add(
                    Point(point.x.toDouble(), point.y.toDouble())
                )
            }
        }

        // Add corner points
        faceKeyPoints.add(Point(0.0, 0.0))                              // Top-left
        // The width-1 and height-1 coordinates keep these points inside validRect, because
        // RectF.contains excludes the right and bottom edges. For a 640-wide bitmap, x = 639
        // passes and x = 640 would fail.
        faceKeyPoints.add(Point((bitmapWidth - 1).toDouble(), 0.0))     // Top-right
        faceKeyPoints.add(Point(0.0, (bitmapHeight - 1).toDouble()))    // Bottom-left
        faceKeyPoints.add(Point((bitmapWidth - 1).toDouble(), (bitmapHeight - 1).toDouble())) // Bottom-right

        // Add edge mid-points
        faceKeyPoints.add(Point(bitmapWidth / 2.0, 0.0))                // Top-mid
        faceKeyPoints.add(Point(0.0, bitmapHeight / 2.0))               // Left-mid
        faceKeyPoints.add(Point((bitmapWidth - 1).toDouble(), bitmapHeight / 2.0)) // Right-mid
        faceKeyPoints.add(Point(bitmapWidth / 2.0, (bitmapHeight - 1).toDouble())) // Bottom-mid

        // Validate points
        val validRect = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // A 0x0 bitmap gives an empty rect, so contains is false for every point and the method
        // throws.
        for (point in faceKeyPoints) {
            if (!validRect.contains(point.x.toFloat(), point.y.toFloat())) {
                throw IllegalStateException("invalid face")
            }
        }

        try {
            val context = AppApplication.instance
            // The indices refer to positions in faceKeyPoints, so the list must keep its order
            // until morphSequence uses it.
            val indices = morphing.triangleIndices(faceKeyPoints, bitmap.width, bitmap.height)
            val srcSize = Size(bitmap.width, bitmap.height)

            val mask: Bitmap
            // The !! throws if animal info is missing. FaceDetectCollector checks that it is
            // non-null before it builds this runner.
            var maskSize = animalInfo!!.getImageSize(context)

            // A positive stored size lets loadBitmap produce the mask at the source size directly.
            // Otherwise the raw image is loaded and its own dimensions become maskSize for the
            // texture points.
            if (maskSize.width > 0 && maskSize.height > 0) {
                mask = animalInfo.loadBitmap(context, srcSize)
            } else {
                val rawMask = animalInfo.loadBitmap(context, null)
                maskSize = Size(rawMask.width, rawMask.height)
                // Scale to the bitmap size and recycle the original if a copy was made
                mask = Bitmap.createScaledBitmap(rawMask, srcSize.width, srcSize.height, false)
                // createScaledBitmap can return the same instance when no scaling is needed, and
                // recycling that instance would invalidate mask.
                if (rawMask != mask) {
                    rawMask.recycle()
                }
            }

            // Generate texture points
            val textures = morphing.animalKeyPoints(animalInfo, maskSize, srcSize)

            // Perform face morphing
            val procBitmap = morphing.morphSequence(bitmap, faceKeyPoints, mask, textures, indices)

            // Emit morphed result
            collector.emit(procBitmap)
        } catch (e: Exception) {
            e.printStackTrace()
            // The rethrow lets the flow's catch operator in FaceDetectCollector turn the error
            // into a failure result.
            throw e
        }
    }
}
