/*
 * Prepares one aging render job: it unpacks the template archive into a fresh folder, finds the
 * frames, thumbnails, alpha video, background video and music, and records each path on the shared
 * AgingVideoRecorder. It then reads the first thumbnail to set the target size and face crop box,
 * and finally passes a new SimpleDetectExtra to processDetection. The recorder fields must be set
 * in this order, because later lookups read workDir and thumbFile.
 */
package app.aging2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.util.Size
import app.ai.figure.DatasetFileFilter
import app.funny.cartoon.NameOrContentFileFilter
import app.transition.AppInstallChecks
import com.blankj.utilcode.util.ZipUtils
import app.ui.dispatch2.FileSearch
import app.util2.ViewUtils
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetector
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream
import kotlin.math.roundToInt

/**
 * The aging body-seg render job (AgingVideoRecorder.process launches it): unpacks the template,
 * finds its frames, videos and music, maps the face of the first frame onto the target size, then
 * runs the face work on the picked photo.
 */
class PrepareBlendFrames(
    val cache: AgingVideoRecorder,
    val action: AgingBodySegAction,
    val extra: SimpleDetectExtra,
) {

    /**
     * Must run off the main thread. checkNotMainThread throws there, and Tasks.await below blocks
     * the calling thread.
     */
    suspend fun run(scope: CoroutineScope) {
                val actionRef = this.action
                val zipFile: File = File(actionRef.getWorkDir(), actionRef.getZipFileName())
                val cacheRef: AgingVideoRecorder = this.cache
                Preconditions.checkNotMainThread()
                // Unpack into a fresh folder named after the archive
                val rdaDir: File = File(zipFile.parentFile, zipFile.name.substringBeforeLast("."))
                // Clears any earlier unpack so that stale files cannot be found by the searches
                // below.
                rdaDir.deleteRecursively()
                cacheRef.workDir = rdaDir
                // A failed unzip is swallowed, and the lookups that follow run on whatever the
                // folder holds.
                val extractResult = runCatching {
                    ZipUtils.unzipFile(zipFile, rdaDir)
                }
                val extractList: List<*>? = extractResult.getOrNull()
                if (extractList != null) {
                    extractList.isEmpty()
                }
                zipFile.name
                // Files accepted by DatasetFileFilter(2) are removed before any search is made.
                val fileList: Array<File>? = cacheRef.workDir.listFiles(DatasetFileFilter(2))
                if (fileList != null) {
                    for (file in fileList) {
                        file.deleteRecursively()
                    }
                }
                cacheRef.framesFile = AppInstallChecks.findFramesDir(cacheRef.workDir)
                cacheRef.thumbFile = AppInstallChecks.findThumbDir(cacheRef.workDir)
                val alphaFile: File? = AppInstallChecks.findFile(cacheRef.workDir, "alpha.mp4")
                var inputFileResult: File? = alphaFile
                // When alpha.mp4 is absent, the field still gets a path under workDir, so
                // inputFile is never null even if the file does not exist.
                if (inputFileResult == null) {
                    inputFileResult = cacheRef.workDir.resolve("alpha.mp4")
                }
                cacheRef.inputFile = inputFileResult
                val bgFile: File? = AppInstallChecks.findFile(cacheRef.workDir, "background.mp4")
                var bgResult: File? = bgFile
                if (bgResult == null) {
                    // Tries a second spelling, backgound.mp4, before falling back to a default
                    // path.
                    bgResult = AppInstallChecks.findFile(cacheRef.workDir, "backgound.mp4")
                    if (bgResult == null) {
                        bgResult = cacheRef.workDir.resolve("background.mp4")
                    }
                }
                cacheRef.outputFile = bgResult
                val musicFile: File? = AppInstallChecks.findFile(cacheRef.workDir, "music.mp3")
                var musicResult: File? = musicFile
                if (musicResult == null) {
                    // Takes the first match from FileSearch with this filter, in whatever order it
                    // returns them.
                    musicResult = FileSearch.findFiles(cacheRef.workDir, NameOrContentFileFilter("mp3", 1)).firstOrNull()
                    if (musicResult == null) {
                        musicResult = cacheRef.workDir.resolve("music.mp3")
                    }
                }
                cacheRef.tempFile = musicResult
                val blendDir: File = cacheRef.workDir.resolve("blend_frame")
                // blend_frame is emptied and recreated so each run starts with an empty imageDir.
                blendDir.deleteRecursively()
                blendDir.mkdirs()
                cacheRef.imageDir = blendDir
                val baseDir: File = zipFile.parentFile
                val recorderFile: String = cacheRef.outputName
                // audioFile is placed beside the archive, not inside the unpacked folder, and is
                // named by outputName.
                cacheRef.audioFile = baseDir.resolve(recorderFile)
                // Detect the face on the first frame and map its box onto the target size
                val previewResult = runCatching {
                    val framesDirRef: File? = cacheRef.thumbFile
                    val frameFiles: Array<File>? = framesDirRef?.listFiles()
                    if (frameFiles == null) {
                        null
                    } else {
                        // listFiles gives no guaranteed order, so "first" is whichever entry the
                        // file system returns first.
                        val firstFrameOrNull: File? = frameFiles.firstOrNull()
                        if (firstFrameOrNull == null) {
                            null
                        } else {
                            FileInputStream(firstFrameOrNull).use { fis ->
                                val bitmap: Bitmap = BitmapFactory.decodeStream(fis)!!
                                // targetSize takes the thumbnail's own size before the face box is
                                // scaled against it.
                                cacheRef.targetSize = Size(bitmap.width, bitmap.height)
                                cacheRef.targetSize.toString()
                                val detector: FaceDetector = cacheRef.detector
                                val inputImage: InputImage = InputImage.fromBitmap(bitmap, 0)
                                // Blocks until ML Kit finishes detection on the bitmap, given with
                                // zero rotation.
                                val faceDetections: List<Face> = Tasks.await(detector.process(inputImage))
                                val firstFaceRegion: Face? = faceDetections.firstOrNull()
                                if (firstFaceRegion != null) {
                                    val rect: Rect = firstFaceRegion.boundingBox
                                    // The scaling is box / bitmap size × targetSize. Since
                                    // targetSize equals the bitmap size, left 120 on a 480-wide
                                    // frame gives 120 / 480 × 480 = 120.
                                    val leftPx: Int = ((rect.left.toFloat() / bitmap.width) * cacheRef.targetSize.width).roundToInt()
                                    val topPx: Int = ((rect.top.toFloat() / bitmap.height) * cacheRef.targetSize.height).roundToInt()
                                    val rightPx: Int = ((rect.right.toFloat() / bitmap.width) * cacheRef.targetSize.width).roundToInt()
                                    val bottomPx: Int = ((rect.bottom.toFloat() / bitmap.height) * cacheRef.targetSize.height).roundToInt()
                                    val cropRect: Rect = Rect(leftPx, topPx, rightPx, bottomPx)
                                    cacheRef.cropRect = cropRect
                                    cropRect.width()
                                    cacheRef.cropRect.height()
                                    cacheRef.cropRect.width()
                                    cacheRef.targetSize.width
                                    cacheRef.cropRect.height()
                                    cacheRef.targetSize.height
                                    cropRect.toString()
                                }
                                // Frees the pixel memory once the box is computed.
                                bitmap.recycle()
                                Unit
                            }
                        }
                    }
                }
                val previewError: Throwable? = previewResult.exceptionOrNull()
                previewError?.toString()
                // Sets the running flag only if it was false, so a second call leaves it
                // unchanged.
                cacheRef.isRunning.compareAndSet(false, true)
                ViewUtils.logEvent("combine")
                // Copies file and label from the incoming extra, with the third argument forced to
                // false.
                val detectExtra: SimpleDetectExtra = SimpleDetectExtra(this.extra.file, this.extra.label, false)
                cacheRef.processDetection(actionRef, detectExtra)
    }
}
