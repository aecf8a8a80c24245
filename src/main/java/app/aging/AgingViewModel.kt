/*
 * Holds the aging screen's state: input image, output mode, chosen action and the age chips, and
 * derives uiState from the first three. The public setters launch small helper objects in
 * viewModelScope that write these flows. Each change to inputInfo, busy or actionState hands the
 * new combination to an AgingTask, whose results land in resultCache, keyed by ageValue and output
 * kind. buildAgingVideo, called from AgingTask, renders the before/after crossfade with FFmpeg
 * into the aging_video cache folder, which onCleared deletes.
 */
package app.aging

import android.graphics.Bitmap
import android.util.Size
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torvitec.video.AppApplication
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.aging.AgingResultState
import com.coder.ffmpeg.jni.FFmpegCommand
import kotlinx.coroutines.flow.SharingStarted
import app.funny.cartoon.FfmpegCallback
import app.file.FileUtils
import app.file.ResourceSaver
import app.image.DecodeDefaults
import app.cartoon3.EffectRequestHandler
import app.cartoon3.ModuleHandlerFactory
import app.result2.CartoonSuccess
import app.result2.DefaultScheduler
import com.torvitec.video.module.action.PhotoFaceAgingAction
import kotlinx.coroutines.launch
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.Semaphore
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.stateIn

class AgingViewModel : ViewModel() {

    val inputInfo = MutableStateFlow<S3ImageInfo?>(null)
    /**
     * Starts true, so the first runs ask for video output until setBusy changes it.
     */
    val busy = MutableStateFlow(true)
    val actionState = MutableStateFlow(UploadOptions(null))
    val resultHistory = MutableStateFlow(emptyList<Any>())
    internal val limiter = EffectRequestHandler(0)
    /**
     * Insertion-ordered and unbounded; the shown code only adds entries, from AgingTask flows
     * running on Dispatchers.IO.
     */
    val resultCache = LinkedHashMap<String, AgingResultState>()
    internal val mediaStore = ModuleHandlerFactory()
    val stateView = resultHistory.asStateFlow()
    val uiState: StateFlow<Any>
    val progress = MutableStateFlow(0)

    init {
        val scope = viewModelScope
        // Sharing starts eagerly with DefaultScheduler, which is also what AgingTask emits while
        // inputInfo is still null.
        uiState = combineTransform<S3ImageInfo?, Boolean, UploadOptions, Any>(inputInfo, busy, actionState) { info, isVideo, state ->
            AgingTask(this@AgingViewModel, info, isVideo, state).run(this)
        }.stateIn(scope, SharingStarted.Eagerly, DefaultScheduler)
    }

    /** The age chips of the Time Machine module (131317) and the index of the selected one. */
    val actionList = MutableStateFlow(emptyList<PhotoFaceAgingAction>())
    /**
     * Holds -1 when the action is not among the loaded chips, because indexOfFirst finds no match.
     */
    val selectedIndex = MutableStateFlow(0)
    val resultState: StateFlow<Any>
        get() = uiState

    /** Starts on [action] and loads the age chips of its module. */
    fun loadState(action: PhotoFaceAgingAction) {
        actionState.value = UploadOptions(action)
        viewModelScope.launch {
            // Each emission that yields a list replaces the chips and recomputes the selection
            // against the action passed to loadState.
            mediaStore.createModuleHandler("131317", "").collect { contents ->
                // The module's flow gives its actions as one CartoonSuccess (a failure adds no chips).
                val actions = ((contents as? CartoonSuccess)?.state as? List<*>)?.filterIsInstance<PhotoFaceAgingAction>() ?: return@collect
                actionList.value = actions
                selectedIndex.value = actions.indexOfFirst { AgingActionItem(it).isSameAction(action) }
            }
        }
    }

    fun loadInput(info: S3ImageInfo) {
        viewModelScope.launch { InputInfoSetter(this@AgingViewModel, info).run() }
    }

    /** true asks for the crossfade video (the primary tab), false for the aged image only. */
    fun setBusy(busy: Boolean) {
        viewModelScope.launch { BusyPoster(this@AgingViewModel, busy).run() }
    }

    /** Selects [action] and runs the aging task for it after [delayMillis]. */
    fun applyAgeChangeEffect(action: PhotoFaceAgingAction, delayMillis: Long) {
        // The chip selection moves at once, while the task input changes only after the delay;
        // each call launches its own ActionUpdater, and none cancels an earlier one.
        selectedIndex.value = actionList.value.indexOfFirst { AgingActionItem(it).isSameAction(action) }
        viewModelScope.launch { ActionUpdater(delayMillis, this@AgingViewModel, action).run() }
    }

    override fun onCleared() {
        val instance = AppApplication.instance
        // Removes the crossfade videos, plus any frames left behind by buildAgingVideo.
        File(instance.cacheDir, "aging_video").deleteRecursively()
    }

    companion object {
        suspend fun buildAgingVideo(
            viewModel: AgingViewModel,
            oldImagePath: String,
            newImagePath: String
        ): File? {
            // The Bitmap for newImagePath is obtained first, and its width and height become the
            // Size passed when loading oldImagePath; any exception or non-Bitmap result returns
            // null with no video.
            val rawFirstBitmap: Bitmap? = try {
                com.bumptech.glide.d_2.H(newImagePath, null, null, 13) as? Bitmap
            } catch (throwable: Throwable) {
                null
            }

            if (rawFirstBitmap == null) return null

            val firstBitmap: Bitmap? = try {
                com.bumptech.glide.d_2.H(
                    oldImagePath,
                    Size(rawFirstBitmap.width, rawFirstBitmap.height),
                    DecodeDefaults.current(),
                    4
                ) as? Bitmap
            } catch (throwable: Throwable) {
                null
            }

            if (firstBitmap == null) return null

            // The video frame size comes from the original image's bitmap.
            val width = firstBitmap.width
            val height = firstBitmap.height
            val width2 = rawFirstBitmap.width
            val height2 = rawFirstBitmap.height

            val filesDir = AppApplication.instance.cacheDir
            val videoDir = File(filesDir, "aging_video")
            val secondImage = File(videoDir, "img_2.jpg")
            val outputVideo = File(videoDir, "result_${System.currentTimeMillis()}.mp4")

            // img_1 holds the original image and img_2 the aged one, matching inputs [0] and [1]
            // of the filter below.
            val firstImage = File(videoDir, "img_1.jpg")
            ResourceSaver.saveBitmapToFile(firstBitmap, FileUtils.prepareImageFile(firstImage.absolutePath), Bitmap.CompressFormat.JPEG, false)
            ResourceSaver.saveBitmapToFile(rawFirstBitmap, FileUtils.prepareImageFile(secondImage.absolutePath), Bitmap.CompressFormat.JPEG, false)

            val displayTime = 3L
            val fadeDuration = 2
            val fadeOffset = 1.5

            // The original loops for 3.5 s (fadeDuration + fadeOffset) and the aged image for
            // displayTime, 3 s.
            val input1 = " -loop 1 -t ${fadeDuration + fadeOffset} -i ${firstImage.absolutePath}"
            val input2 = " -loop 1 -t $displayTime -i ${secondImage.absolutePath}"
            // libx264 takes only even frame sizes: the first image's size, rounded down to even
            // (a 320x427 photo gives 320x426), so any photo makes the video.
            val output = " -map [v] -s ${width / 2 * 2}x${height / 2 * 2} -pix_fmt yuv420p -c:v libx264 -preset ultrafast ${outputVideo.absolutePath}"

            // The second image fades in over the first one after fadeOffset seconds
            val filter = "fade=d=$fadeDuration:t=in:alpha=1,setpts=PTS-STARTPTS+$fadeOffset/TB"

            // Input [1], the aged image, gets a 2 s alpha fade-in with its timestamps shifted by
            // 1.5 s, so it is fully shown at 3.5 s; it is overlaid on input [0], and the result
            // labelled [v] is what -map selects.
            val command = "ffmpeg$input1$input2 -filter_complex [1]$filter[f0];[0][f0]overlay,format=yuv420p[v]$output"

            // The single permit is taken here before the semaphore goes to the callback; the loop
            // below waits until a permit is free again.
            val semaphore = Semaphore(1, true)
            try {
                semaphore.acquire()
            } catch (throwable: Throwable) {
            }

            FFmpegCommand.setDebug(false)

            // Splitting on spaces gives FFmpegCommand one argument per token, starting with
            // "ffmpeg"; the leading space of each piece keeps the tokens apart.
            val args = command.split(" ").toTypedArray()
            val callback = FfmpegCallback(
                AgingViewModel::class.java.simpleName,
                "result.mp4",
                semaphore
            )
            FFmpegCommand.runCmd(args, callback)

            // Poll until the callback gives the permit back
            while (!semaphore.tryAcquire()) {
                delay(200)
            }
            try {
                semaphore.release()
            } catch (throwable: Throwable) {
            }

            FileUtils.deleteRecursively(firstImage)
            FileUtils.deleteRecursively(secondImage)

            // A missing or empty output file returns null; a good video stays in aging_video until
            // onCleared.
            return if (outputVideo.exists() && outputVideo.length() > 0L) outputVideo else null
        }
    }
}
