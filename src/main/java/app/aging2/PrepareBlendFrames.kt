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
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import java.io.File
import java.io.FileInputStream
import kotlin.math.roundToInt

/**
 * Suspend-lambda body run as a state machine: label 0 does the preparation and starts runAction,
 * label 1 is where it resumes after runAction suspends.
 */
class PrepareBlendFrames(
    val cache: AgingVideoRecorder,
    val action: AgingBodySegAction,
    val extra: SimpleDetectExtra,
    completion: I8.a_2<Any?>?
) : K8.i_2(2, completion), Function2<ia.w_2, I8.a_2<Any?>, Any?> {

    var label = 0

    override fun invoke(scope: ia.w_2, continuation: I8.a_2<Any?>): Any? {
        return (this.x(continuation, scope) as PrepareBlendFrames).C(Unit)
    }

    /**
     * A fresh copy is made for each invocation, so label starts at 0 and is never shared between
     * runs.
     */
    override fun x(completion: I8.a_2<*>, value: Any?): I8.a_2<Unit> {
        return PrepareBlendFrames(this.cache, this.action, this.extra, completion as I8.a_2<Any?>)
    }

    override fun C(result: Any?): Any? {
        val suspendFlag = J8.a_2.COROUTINE_SUSPENDED
        when (this.label) {
            0 -> {
                X6.v0_2.G(result)
                val actionRef = this.action
                val zipFile: File = File(actionRef.getWorkDir(), actionRef.getZipFileName())
                val cacheRef: AgingVideoRecorder = this.cache
                // This throws on the main thread. Unzipping, file scanning and Tasks.await below
                // all block.
                Preconditions.checkNotMainThread()
                // Unpack into a fresh folder named after the archive
                val rdaDir: File = File(cacheRef.baseDir, zipFile.name.substringBeforeLast("."))
                // Clearing the folder first keeps files left over from a previous extraction out
                // of the lookups below.
                rdaDir.deleteRecursively()
                cacheRef.workDir = rdaDir
                // A failed unzip is swallowed. The lookups then run against whatever the folder
                // holds, possibly nothing.
                val extractResult = runCatching {
                    ZipUtils.unzipFile(zipFile, rdaDir)
                }
                val extractList: List<*>? = extractResult.getOrNull()
                if (extractList != null) {
                    extractList.isEmpty()
                }
                zipFile.name
                // Entries matched by this filter are removed before the frame, thumb and media
                // lookups.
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
                if (inputFileResult == null) {
                    // The fallback path may not exist. It only gives inputFile a non-null value.
                    inputFileResult = cacheRef.workDir.resolve("alpha.mp4")
                }
                cacheRef.inputFile = inputFileResult
                val bgFile: File? = AppInstallChecks.findFile(cacheRef.workDir, "background.mp4")
                var bgResult: File? = bgFile
                if (bgResult == null) {
                    // The misspelled name "backgound.mp4" is also accepted before falling back.
                    bgResult = AppInstallChecks.findFile(cacheRef.workDir, "backgound.mp4")
                    if (bgResult == null) {
                        bgResult = cacheRef.workDir.resolve("background.mp4")
                    }
                }
                cacheRef.outputFile = bgResult
                val musicFile: File? = AppInstallChecks.findFile(cacheRef.workDir, "music.mp3")
                var musicResult: File? = musicFile
                if (musicResult == null) {
                    // Any mp3 matched by the filter is used, taking the first hit.
                    musicResult = FileSearch.findFiles(cacheRef.workDir, NameOrContentFileFilter("mp3", 1)).firstOrNull()
                    if (musicResult == null) {
                        musicResult = cacheRef.workDir.resolve("music.mp3")
                    }
                }
                cacheRef.tempFile = musicResult
                val blendDir: File = cacheRef.workDir.resolve("blend_frame")
                blendDir.mkdirs()
                blendDir.deleteRecursively()
                cacheRef.imageDir = blendDir
                val baseDir: File = cacheRef.baseDir
                val recorderFile: String = cacheRef.recorderFile
                cacheRef.audioFile = baseDir.resolve(recorderFile)
                // Detect the face on the first frame and map its box onto the target size
                val previewResult = runCatching {
                    val framesDirRef: File? = cacheRef.thumbFile
                    val frameFiles: Array<File>? = framesDirRef?.listFiles()
                    if (frameFiles == null) {
                        null
                    } else {
                        // File.listFiles gives no ordering guarantee, so "first" is whichever
                        // entry the file system returns first.
                        val firstFrameOrNull: File? = frameFiles.firstOrNull()
                        if (firstFrameOrNull == null) {
                            null
                        } else {
                            FileInputStream(firstFrameOrNull).use { fis ->
                                val bitmap: Bitmap = BitmapFactory.decodeStream(fis)!!
                                // targetSize comes from this same bitmap, so the scaling below is
                                // 1:1. For example, left 120 on a 480-wide frame gives 120 / 480 *
                                // 480 = 120.
                                cacheRef.targetSize = Size(bitmap.width, bitmap.height)
                                cacheRef.targetSize.toString()
                                val detector: FaceDetectorImpl = cacheRef.faceDetector as FaceDetectorImpl
                                val inputImage: T7.a_2 = T7.a_2.a(bitmap)
                                // Tasks.await blocks this thread until detection finishes, and it
                                // throws if called on the main thread.
                                val faceDetections: List<V7.a_2> = Tasks.await(detector.a(inputImage))
                                // Only the first detected face is used. With no face, cropRect is
                                // left unchanged.
                                val firstFaceRegion: V7.a_2? = faceDetections.firstOrNull()
                                if (firstFaceRegion != null) {
                                    val rect: Rect = firstFaceRegion.a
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
                                bitmap.recycle()
                                Unit
                            }
                        }
                    }
                }
                val previewError: Throwable? = previewResult.exceptionOrNull()
                previewError?.toString()
                // Sets running to true, and does nothing if it is already true.
                cacheRef.running.compareAndSet(false, true)
                ViewUtils.logEvent("combine")
                val detectExtra: SimpleDetectExtra = SimpleDetectExtra(this.extra.mode, this.extra.payload, false)
                // The label must be set before the call, so a resume after suspension enters
                // branch 1.
                this.label = 1
                // When runAction suspends, the marker is returned and C is called again later with
                // its result.
                if (cacheRef.runAction(actionRef, detectExtra, this) === suspendFlag) {
                    return suspendFlag
                }
            }
            1 -> {
                X6.v0_2.G(result)
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        return Unit
    }
}
