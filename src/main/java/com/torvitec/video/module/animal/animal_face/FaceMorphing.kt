/*
 * Morphs one face image into another and encodes the result as an MP4: ML Kit finds a face,
 * OpenCV's Delaunay subdivision triangulates key points, morphSequence writes JPEG frames and
 * encodeVideo runs FFmpeg over them. Callers triangulate one point list with triangleIndices, then
 * pass both images, both point lists and those indices to morphSequence. The two lists must
 * describe the same points in the same order, since both are read at the same index.
 * animalKeyPoints builds such a list for the animal side. Frames and video share the cache folder
 * morph, which morphSequence deletes first, so only one run may use it at a time.
 */
package com.torvitec.video.module.animal.animal_face

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.util.Size
import app.AppContextHolder
import app.funny.cartoon.FfmpegCallback
import com.coder.ffmpeg.jni.FFmpegCommand
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import kotlinx.coroutines.delay
import org.opencv.android.Utils
import org.opencv.core.CvType
import org.opencv.core.Mat
import org.opencv.core.MatOfFloat6
import geometry.Point
import org.opencv.core.Rect
import org.opencv.imgproc.Imgproc
import org.opencv.imgproc.Subdiv2D
import com.blankj.utilcode.util.ImageUtils
import app.file.FileUtils
import java.io.File
import java.util.Locale
import java.util.concurrent.Semaphore

class FaceMorphing {

    /**
     * Runs in every constructor; callers that go through instance create only one object, so the
     * library is loaded once.
     */
    init {
        // OpenCV's Java API (org.opencv.*) needs its native library, here from org.bytedeco:opencv
        org.bytedeco.javacpp.Loader.load(org.bytedeco.opencv.opencv_java::class.java)
    }

    companion object {

        @JvmField
        val lazyInstance: Lazy<FaceMorphing> = lazy { FaceMorphing() }

        val instance: FaceMorphing by lazyInstance

        /**
         * alpha[1 / PERIOD, 2 / PERIOD, ..., 1]
         */
        private const val PERIOD = 53

        /**
         * Three-digit padding matches FFmpeg's img_%03d.jpg input pattern in encodeVideo; 7 gives
         * img_007.jpg.
         */
        private fun frameName(idx: Int): String {
            return String.format(Locale.ENGLISH, "img_%03d.jpg", idx)
        }

        /**
         * 检测人脸，返回第一张人脸
         */
        @JvmStatic
        fun detectFace(bitmap: Bitmap): Face? {
            // Tasks.await blocks and throws on the main thread, so this must run off it; any
            // failure, including that throw, yields null.
            val faces = runCatching {
                val faceDetector = FaceDetection.getClient(FaceDetectorOptions.Builder().setLandmarkMode(2).setContourMode(2).setClassificationMode(2).setMinFaceSize(0.1f).build())
                val result = try {
                    Tasks.await(faceDetector.process(InputImage.fromBitmap(bitmap, 0)))
                } finally {
                    runCatching {
                        faceDetector.close()
                    }
                }
                result
            }.getOrElse {
                it.message
                null
            }
            // Null when nothing was found; otherwise the first face in ML Kit's list, with no
            // ordering applied here.
            return faces?.getOrNull(0)
        }
    }

    /**
     * Returns three indices into keyPoints per kept triangle, read in consecutive threes. Only
     * triangles with all three vertices inside the frame are kept, and RectF.contains excludes the
     * right and bottom edges, so points must lie within width - 1 and height - 1.
     */
    fun triangleIndices(
        keyPoints: ArrayList<Point>,
        width: Int,
        height: Int
    ): ArrayList<Int> {
        //三角形的顶点索引、顶点位置
        val rect = Rect(0, 0, width, height)
        val subdiv = Subdiv2D(rect)
        for (point in keyPoints) {
            subdiv.insert(org.opencv.core.Point(point.x, point.y))
        }

        val mat = MatOfFloat6()
        subdiv.getTriangleList(mat)

        val vertices = ArrayList<Point>()

        val size = mat.rows()
        // One row per triangle holding six floats x1, y1, x2, y2, x3, y3, so triangle i starts at
        // coords[6 * i].
        val coords = mat.toArray().toTypedArray().asList()

        // 转换三角形坐标，并加入有效三角形
        val box = RectF(0f, 0f, width.toFloat(), height.toFloat())
        for (i in 0 until size) {
            val pt1 = Point(coords[6 * i].toDouble(), coords[6 * i + 1].toDouble())
            val pt2 = Point(coords[6 * i + 2].toDouble(), coords[6 * i + 3].toDouble())
            val pt3 = Point(coords[6 * i + 4].toDouble(), coords[6 * i + 5].toDouble())
            if (box.contains(pt1.x.toFloat(), pt1.y.toFloat())
                && box.contains(pt2.x.toFloat(), pt2.y.toFloat())
                && box.contains(pt3.x.toFloat(), pt3.y.toFloat())
            ) {
                vertices.addAll(listOf(pt1, pt2, pt3))
            }
        }

        //顶点转成索引
        val res = ArrayList<Int>()
        // indexOf gives the first equal key point, so duplicate key points all map to the lowest
        // index.
        for (i in vertices.indices) {
            if (keyPoints.contains(vertices[i])) {
                val index = keyPoints.indexOf(vertices[i])
                res.add(index)
            }
        }
        return res
    }

    /**
     * Writes 75 frames: 11 copies of image A, 53 morph steps and 11 copies of the last step, which
     * at 25 fps is a 3-second clip. Both input bitmaps are overwritten with their RGB-converted
     * pixels.
     */
    suspend fun morphSequence(
        bitmapA: Bitmap,
        pointsA: ArrayList<Point>,
        bitmapB: Bitmap,
        pointsB: ArrayList<Point>,
        triIndices: ArrayList<Int>
    ): File? {
        val context = AppContextHolder.getContext()
        val workDir = File(context.cacheDir, "morph")
        FileUtils.ensureDir(workDir)
        workDir.deleteRecursively()

        var index = 0
        val imgA = Mat()
        Utils.bitmapToMat(bitmapA, imgA)
        val imgB = Mat()
        Utils.bitmapToMat(bitmapB, imgB)
        Imgproc.cvtColor(imgA, imgA, Imgproc.COLOR_RGBA2RGB)
        Imgproc.cvtColor(imgB, imgB, Imgproc.COLOR_RGBA2RGB)

        Utils.matToBitmap(imgA, bitmapA)
        //复制第一张图，确保人脸停留时长
        for (i in 0..10) {
            ImageUtils.save(
                bitmapA,
                File(workDir, frameName(index++)),
                Bitmap.CompressFormat.JPEG,
                false
            )
        }

        //摆脸、变脸过程

        val imgPointsA = FloatArray(triIndices.size * 2)
        // One x, y pair per triangle vertex, so shared vertices repeat: 2 triangles give 6 indices
        // and 12 floats.
        val imgPointsB = FloatArray(triIndices.size * 2)
        for (i in triIndices.indices) {
            imgPointsA[2 * i] = pointsA[triIndices[i]].x.toFloat()
            imgPointsA[2 * i + 1] = pointsA[triIndices[i]].y.toFloat()
            imgPointsB[2 * i] = pointsB[triIndices[i]].x.toFloat()
            imgPointsB[2 * i + 1] = pointsB[triIndices[i]].y.toFloat()
        }

        //alpha[1 / PERIOD, 2 / PERIOD, ..., 1]

        val morphed =
            Bitmap.createBitmap(bitmapA.width, bitmapA.height, Bitmap.Config.ARGB_4444)

        // alpha runs from 1/53 up to 53/53 and skips 0, which the copies of image A already show.
        for (i in 1 until PERIOD + 1) {
            val alpha = 1.0f / PERIOD * i
            val morphedImg =
                Mat.zeros(imgA.size(), CvType.CV_8UC3)

            morphFace(
                imgA, imgPointsA,
                imgB, imgPointsB,
                morphedImg, alpha
            )
            // The bitmap is reused for every frame, so after the loop it still holds the last
            // morph step for the trailing copies.
            morphed.eraseColor(Color.TRANSPARENT)
            Utils.matToBitmap(morphedImg, morphed)
            morphedImg.release()
            val outputFile = File(workDir, frameName(index++))
            ImageUtils.save(
                morphed,
                outputFile,
                Bitmap.CompressFormat.JPEG,
                false
            )
        }
        Utils.matToBitmap(imgB, bitmapB)
        imgA.release()
        imgB.release()
        //复制最后一帧，确保人脸停留时长
        for (i in 0..10) {
            ImageUtils.save(
                morphed,
                File(workDir, frameName(index++)),
                Bitmap.CompressFormat.JPEG,
                false
            )
        }
        //合成
        return encodeVideo(workDir)
    }

    /**
     * Scales animal points from srcSize to dstSize and appends eight border points; e.g. 1280 wide
     * into 640 gives scaleX 0.5, so x = 300 becomes 150. Entries must be Int or the cast throws,
     * and with fewer than two entries the loop adds nothing.
     */
    fun animalKeyPoints(info: AnimalInfo, srcSize: Size, dstSize: Size): ArrayList<Point> {
        val keyPoints = ArrayList<Point>()
        val scaleX = dstSize.width * 1.0f / srcSize.width
        val scaleY = dstSize.height * 1.0f / srcSize.height
        // 末尾两个点不使用
        val count = info.totalX.size - 2
        for (i in 0 until count) {
            keyPoints.add(
                Point(
                    ((info.totalX[i] as Int).toFloat() * scaleX).toDouble(),
                    ((info.totalY[i] as Int).toFloat() * scaleY).toDouble()
                )
            )
        }

        //补充背景点
        val w = dstSize.width
        val h = dstSize.height
        // 四边角点
        keyPoints.add(Point(0.0, 0.0))
        // Corners and edge midpoints make the triangulation cover the whole frame; for 640×480
        // they are (0,0), (639,0), (0,479), (639,479), (320,0), (0,240), (639,240), (320,479).
        keyPoints.add(Point((w - 1).toDouble(), 0.0))
        keyPoints.add(Point(0.0, (h - 1).toDouble()))
        keyPoints.add(Point((w - 1).toDouble(), (h - 1).toDouble()))
        //四边中点
        keyPoints.add(Point(w / 2.0, 0.0))
        keyPoints.add(Point(0.0, h / 2.0))
        keyPoints.add(Point((w - 1).toDouble(), h / 2.0))
        keyPoints.add(Point(w / 2.0, (h - 1).toDouble()))
        return keyPoints
    }

    /**
     * The point arrays are flat x, y pairs.
     */
    fun morphFace(
        faceMat: Mat, facePoints: FloatArray?,
        animalMat: Mat, animalPoints: FloatArray?,
        mat: Mat, alpha: Float
    ) = morphTriangles(faceMat, facePoints!!, animalMat, animalPoints!!, mat, alpha)

    /**
     * 合成图片序列
     */
    private suspend fun encodeVideo(path: File): File? {
        //合成视频
        val semaphore = Semaphore(1, true)

        val outFile = File(path, "result.mp4")
        FileUtils.prepareFile(outFile)

        // The string is split on single spaces into arguments, so paths must not contain spaces.
        // The pad filter rounds sizes up to even numbers, which yuv420p needs: 641×481 becomes
        // 642×482.
        val cmd = String.format(
            Locale.ENGLISH,
            "ffmpeg -framerate 25 -i %s -pix_fmt yuv420p -crf 23 -c:v libx264 -vf pad=ceil(iw/2)*2:ceil(ih/2)*2 -b:v 2000k -preset superfast -level 4.0 -bf 0 -y %s",
            File(path, "img_%03d.jpg"), outFile
        ).split(" ").toTypedArray()

        runCatching {
            // Taking the only permit first means the tryAcquire loop cannot succeed until the
            // permit comes back; the semaphore is given to the callback for that.
            semaphore.acquire()
        }
        FFmpegCommand.setDebug(false)
        FFmpegCommand.runCmd(
            cmd,
            FfmpegCallback("FaceMorphing", "result.mp4", semaphore)
        )
        // 等待回调释放信号量
        while (!semaphore.tryAcquire()) {
            delay(100)
        }
        runCatching {
            semaphore.release()
        }
        // Frames are deleted whether or not encoding worked; a missing or empty MP4 yields null.
        FileUtils.deleteFiltered(path) { file -> file.name.endsWith(".jpg") }
        return if (outFile.exists() && outFile.length() > 0) {
            outFile
        } else {
            null
        }

    }
}
