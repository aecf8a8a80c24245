package com.torvitec.video.module.animal.animal_face

import org.opencv.core.Core
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Rect
import org.opencv.core.Scalar
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * The morph FaceMorphing.morphFace runs for one frame (in the app a native library of its own):
 * the points are flat x, y pairs, three vertices a triangle, the same triangles in both images.
 * Each triangle of the frame lies at (1 - alpha) * face + alpha * animal; both images' triangles
 * are warped affinely onto it and blended with the same weights, then written into out.
 */
internal fun morphTriangles(face: Mat, facePoints: FloatArray, animal: Mat, animalPoints: FloatArray, out: Mat, alpha: Float) {
    val triangles = minOf(facePoints.size, animalPoints.size) / 6
    for (k in 0 until triangles) {
        val t1 = Array(3) { Point(facePoints[6 * k + 2 * it].toDouble(), facePoints[6 * k + 2 * it + 1].toDouble()) }
        val t2 = Array(3) { Point(animalPoints[6 * k + 2 * it].toDouble(), animalPoints[6 * k + 2 * it + 1].toDouble()) }
        val t = Array(3) { Point((1 - alpha) * t1[it].x + alpha * t2[it].x, (1 - alpha) * t1[it].y + alpha * t2[it].y) }
        val r1 = clipRect(boundingRectOf(t1), face)
        val r2 = clipRect(boundingRectOf(t2), animal)
        val r = clipRect(boundingRectOf(t), out)
        if (r1.area() <= 0 || r2.area() <= 0 || r.area() <= 0) continue
        val tRect = Array(3) { Point(t[it].x - r.x, t[it].y - r.y) }
        val size = Size(r.width.toDouble(), r.height.toDouble())
        val warp1 = warpTriangle(face.submat(r1), t1, r1, tRect, size)
        val warp2 = warpTriangle(animal.submat(r2), t2, r2, tRect, size)
        val blended = Mat()
        Core.addWeighted(warp1, 1.0 - alpha, warp2, alpha.toDouble(), 0.0, blended)
        val mask = Mat.zeros(r.height, r.width, CvType.CV_8UC1)
        val corners = MatOfPoint(*Array(3) { Point(Math.round(tRect[it].x).toDouble(), Math.round(tRect[it].y).toDouble()) })
        Imgproc.fillConvexPoly(mask, corners, Scalar(255.0))
        val target = out.submat(r)
        blended.copyTo(target, mask)
        for (m in listOf(warp1, warp2, blended, mask, corners, target)) m.release()
    }
}

/** Warps the patch holding triangle src (image coordinates, patch at rect) onto dst in a patch of size. */
private fun warpTriangle(patch: Mat, src: Array<Point>, rect: Rect, dst: Array<Point>, size: Size): Mat {
    val srcPoints = MatOfPoint2f(*Array(3) { Point(src[it].x - rect.x, src[it].y - rect.y) })
    val dstPoints = MatOfPoint2f(*dst)
    val transform = Imgproc.getAffineTransform(srcPoints, dstPoints)
    srcPoints.release()
    dstPoints.release()
    val warped = Mat()
    Imgproc.warpAffine(patch, warped, transform, size, Imgproc.INTER_LINEAR, Core.BORDER_REFLECT_101)
    patch.release()
    transform.release()
    return warped
}

/** The bounding rectangle of points. */
private fun boundingRectOf(points: Array<Point>): Rect {
    val mat = MatOfPoint2f(*points)
    val rect = Imgproc.boundingRect(mat)
    mat.release()
    return rect
}

/** The part of rect inside the image. */
private fun clipRect(rect: Rect, image: Mat): Rect {
    val x = rect.x.coerceIn(0, image.cols())
    val y = rect.y.coerceIn(0, image.rows())
    val right = (rect.x + rect.width).coerceIn(x, image.cols())
    val bottom = (rect.y + rect.height).coerceIn(y, image.rows())
    return Rect(x, y, right - x, bottom - y)
}
