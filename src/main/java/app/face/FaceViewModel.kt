/*
 * Turns a picked photo or video file into face-detection, animation and upload results that the UI
 * observes through two shared flows. Each entry point first checks that the file exists, then
 * decodes it on the IO dispatcher at no more than the screen width. Progress and combine states go
 * to requests, and animation and landmark states go to results. processAction builds the upload
 * request, reports an analytics event, and then runs the upload and the feature-detection flows in
 * viewModelScope. The ML Kit detector is created lazily and closed in onCleared, which can also
 * delete the face temp directory.
 */
package app.face

import android.content.res.Resources
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import app.config.PathConfig
import app.AppContextHolder
import app.detect.FaceDetectRepository
import app.file.FileUtils
import app.face.ScaleFace
import app.upload.OssHolder
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.AlbumType
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GenderType
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.face.viewmodel.AnimationState
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.face.viewmodel.DecodeImg
import com.bumptech.glide.Glide
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.velvotec.bean.FaceFeatures
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.coroutines.CoroutineContext

open class FaceViewModel : ViewModel() {
    val coroutineContext: CoroutineContext = Dispatchers.IO

    /**
     * With no replay or buffer, emit suspends until every current subscriber has taken the value,
     * and values emitted while no one collects are dropped.
     */
    val requestChannel = MutableSharedFlow<ActionResults>()
    val resultChannel = MutableSharedFlow<ActionResults>()

    val requests = requestChannel.asSharedFlow()

    val results = resultChannel.asSharedFlow()

    /**
     * Subclasses can override this to keep the face temp directory after the view model is
     * cleared.
     */
    open val clearCacheOnCleared: Boolean = true

    // The detector is created on first use
    private val detectorLazy = lazy { FaceDetection.getClient() }

    val detector: FaceDetector get() = detectorLazy.value

    companion object {
        /**
         * Tasks.await blocks the calling thread until ML Kit finishes, so it runs on
         * Dispatchers.IO. Rotation 0 means the bitmap is taken as already upright.
         */
        suspend fun detectFaces(
            bitmap: Bitmap,
            detector: FaceDetector,
        ): List<Face> {
            return withContext(Dispatchers.IO) {
                Tasks.await(detector.process(InputImage.fromBitmap(bitmap, 0)))
            }
        }

        /**
         * Glide's submit(...).get() blocks, so callers run this off the main thread. For example,
         * a 4000x3000 file with a target of 1080 is requested at 1080x1080, while an 800x600 file
         * is loaded unscaled.
         */
        fun loadScaledBitmap(file: File, targetSize: Int): Bitmap {
            val options = ScaleFace.getImageSize(file)
            val width = options[0]
            val height = options[1]
            if (width <= targetSize && height <= targetSize) {
                // Small enough: load at the original size
                val context = AppContextHolder.getContext()
                // Int.MIN_VALUE is Glide's original-size marker, so no resize is requested.
                return Glide.with(context).asBitmap().load(file).submit(Int.MIN_VALUE, Int.MIN_VALUE).get()!!
            }
            val context = AppContextHolder.getContext()
            return Glide.with(context).asBitmap().load(file).submit(targetSize, targetSize).get()!!
        }
    }

    override fun onCleared() {
        // The check keeps onCleared from creating a detector client only to close it.
        if (detectorLazy.isInitialized()) {
            runCatching { detector.close() }
        }
        if (clearCacheOnCleared) {
            File(PathConfig.faceTempDir()).deleteRecursively()
        }
    }

    /**
     * The 200 ms delay keeps Loading on screen briefly. It emits error code 4 if the bitmap was
     * recycled or the file was removed in the meantime.
     */
    suspend fun showCombineState(action: BaseAction, image: DecodeImg) {
        requestChannel.emit(Loading)
        delay(200L)
        if (!image.bitmap.isRecycled && image.file.exists()) {
            requestChannel.emit(CartoonSuccess(CombineState(image, action)))
            return
        }
        requestChannel.emit(Failure(CombineException(4, action, "empty image!")))
    }

    /**
     * Decodes the file and passes it straight to processAction without face detection. A missing
     * file emits error code 1 and stops.
     */
    suspend fun decodeAndProcess(
        action: BaseAction,
        extra: SimpleDetectExtra,
    ) {
        val file = extra.file
        val isVideo = action.albumType is AlbumType.Video
        if (!FileUtils.isFileExists(file)) {
            requestChannel.emit(
                Failure(CombineException(1, action, "file isn't exist"))
            )
            return
        }

        val decodeImg = withContext(Dispatchers.IO) {
            // The screen width in pixels serves as the decode bound.
            DecodeImg(file, loadScaledBitmap(file, Resources.getSystem().displayMetrics.widthPixels), isVideo)
        }
        processAction(action, decodeImg)
    }

    suspend fun processDetection(
        action: BaseAction,
        extra: SimpleDetectExtra,
    ) {
        val file = extra.file
        val isVideo = action.albumType is AlbumType.Video
        if (!FileUtils.isFileExists(file)) {
            requestChannel.emit(Failure(CombineException(1, action, "file isn't exist")))
            return
        }
        val image = withContext(Dispatchers.IO) {
            DecodeImg(file, loadScaledBitmap(file, Resources.getSystem().displayMetrics.widthPixels), isVideo)
        }
        // Actions without face detection get a single AnimationState with no landmarks.
        if (!action.needFaceDetect()) {
            resultChannel.emit(CartoonSuccess(AnimationState(isVideo, image.bitmap, null)))
        } else {
            // Only the first face ML Kit returns is used. With no face, cropFace keeps the whole
            // bitmap.
            val face = findFaces(image.bitmap).getOrNull(0)
            val bitmap = if (extra.enabled) cropFace(image.bitmap, face) else image.bitmap
            // Animal-face actions also show a combine state on requests before landmark detection
            // starts.
            if (action is AnimalFaceAction) {
                showCombineState(action, DecodeImg(file, bitmap, isVideo))
            }
            // onStart emits a landmark-free AnimationState first. Any error from detection ends
            // this stream quietly, and execution continues below.
            FaceDetectRepository.getInstance().detect(bitmap)
                .transform<List<com.velvotec.bean.Face>, Any?> { FaceLandmarkCollector(this, isVideo, bitmap).emit(it) }
                .flowOn(coroutineContext)
                .onStart { emit(CartoonSuccess(AnimationState(isVideo, bitmap, null))) }
                .catch { }
                .collect { resultChannel.emit(it as ActionResults) }
        }
        // processAction gets the uncropped decoded image, not the face crop.
        if (!action.autoProcess()) return
        processAction(action, image)
    }

    /**
     * Produces one AnimationState, face-cropped when extra.enabled is set. It does no landmark
     * detection and no upload.
     */
    suspend fun detectAndAnimate(action: BaseAction, extra: SimpleDetectExtra) {
        val file = extra.file
        val isVideo = action.albumType is AlbumType.Video
        if (!FileUtils.isFileExists(file)) {
            requestChannel.emit(
                Failure(CombineException(
                    1,
                    action,
                    "file isn't exist"
                ))
            )
            return
        }

        val decodeImg = withContext(Dispatchers.IO) {
            DecodeImg(file, loadScaledBitmap(file, Resources.getSystem().displayMetrics.widthPixels), isVideo)
        }
        val bitmap = decodeImg.bitmap
        val face = findFaces(bitmap).getOrNull(0)
        val data = if (extra.enabled) cropFace(bitmap, face) else bitmap

        val animationState = AnimationState(isVideo, data, null)
        resultChannel.emit(CartoonSuccess(animationState))
    }

    suspend fun findFaces(bitmap: Bitmap): List<Face> {
        return withContext(Dispatchers.IO) {
            detectFaces(bitmap, detector)
        }
    }

    // Crops the bitmap to the face bounds; without a face the bitmap is kept
    private suspend fun cropFace(bitmap: Bitmap, face: Face?): Bitmap {
        return withContext(Dispatchers.IO) {
            val box = face?.boundingBox ?: return@withContext bitmap
            val left = box.left.coerceIn(0, bitmap.width - 1)
            val top = box.top.coerceIn(0, bitmap.height - 1)
            val right = box.right.coerceIn(left + 1, bitmap.width)
            val bottom = box.bottom.coerceIn(top + 1, bitmap.height)
            Bitmap.createBitmap(bitmap, left, top, right - left, bottom - top)
        }
    }

    open suspend fun processAction(
        action: BaseAction, image: DecodeImg
    ) {
        val baseAction = action

        // The model type is 10 for video cartoon, 3 or 4 for baby prediction by gender, and 2
        // otherwise. An action with id baby_predict must be a BabyPredictAction, or the cast
        // throws.
        val modelType = when (baseAction.actionId) {
            "video_cartoon" -> 10
            "baby_predict" -> when ((baseAction as BabyPredictAction).gender) {
                is GenderType.Male -> 3
                is GenderType.Female -> 4
            }
            else -> 2
        }

        val isImage = !image.isVideo
        var bitmap: Bitmap? = null
        // Videos are uploaded by file path. Images are packed from the bitmap on the IO context,
        // and a recycled bitmap emits error code 4 and stops.
        val aliUploadInfo = if (image.isVideo) {
            AliUploadInfo(0, 0, modelType, image.file.absolutePath)
        } else {
            val source = image.bitmap
            bitmap = source
            if (source.isRecycled) {
                requestChannel.emit(Failure(CombineException(4, action, "bitmap is null or recycled!")))
                return
            }
            withContext(coroutineContext) {
                AliUploadInfo.fromBitmap(bitmap!!, modelType)
            }
        }

        AnalyticsEvent().apply {
            pageName = ""
            moduleName = ""
            itemId = ""
            itemName = ""
            actionName = ""
            extraInfo = ""
            status = "1"
            eventName = "t000_material_upload_report"
            // This second assignment replaces the actionName set above, so the statKey is
            // reported.
            actionName = baseAction.statKey

            report()
        }

        val uploadFlow: Flow<Any?> = OssHolder.upload(aliUploadInfo)
        val processFlow: Flow<Any?>
        if (!isImage) {
            processFlow = flow { pairEmitSuspend(this) }
        } else {
            val compressed = withContext(coroutineContext) {
                val source = bitmap!!
                val output = ByteArrayOutputStream()
                // The JPEG bytes at quality 100, with the bitmap's width and height, feed the
                // byte-based detector.
                source.compress(Bitmap.CompressFormat.JPEG, 100, output)
                CompressedImage(source, output.toByteArray())
            }
            val bytes = compressed.bytes
            val source = compressed.bitmap
            val width = source.width
            val height = source.height
            val detectFlow = FaceDetectRepository.getInstance().detect(bytes, width, height)
            val animateFlow = FaceDetectRepository.getInstance().detect(source)
            // combine emits once both flows have produced a value, and again whenever either
            // updates. The pair puts the bitmap-based result first and the byte-based result
            // second.
            processFlow = detectFlow.combine(animateFlow) { detected, animated -> animated to detected }
        }

        // The launch returns at once, so processAction finishes before the upload does. The job is
        // cancelled when the view model is cleared.
        viewModelScope.launch {
            uploadFlow.collect { uploaded ->
                // processFlow is collected again for every upload emission, and each of its items
                // emits one CombineState (with the uploaded photo and the faces) or a failure.
                processFlow.collect {
                    reportMaterialUpload(action.needFaceDetect(), action, image, FlowCollector { state -> requestChannel.emit(state as ActionResults) }, uploaded as AliUploadInfo, it as Pair<List<Any>, List<FaceFeatures>>)
                }
            }
        }
    }
}

/** The photo and its JPEG bytes, as the feature detection takes them. */
private class CompressedImage(val bitmap: Bitmap, val bytes: ByteArray)
