/*
 * Renders animation frames to numbered JPEG files and encodes them with ffmpeg into an MP4,
 * emitting success or failure as a flow. renderFlow drives the run: it checks the input bitmaps
 * and wires the Lottie view on the main thread. It then polls until readyToCombine is true and
 * builds a BlendFilterRenderer with this exporter as listener. Each picture that reaches onFrame
 * is drawn and written to frameDir. renderFlow then polls until finish sets mergeRequested, and
 * only after that runs ffmpeg. The atomic flags and the single-permit ffmpegLock are shared
 * between these paths, and cancel sets cancelled to stop frame writing and command launch.
 */
package app.funny.cartoon

import ai.draw.ui.CallbackRunnable
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Picture
import android.graphics.PorterDuff
import android.util.Size
import androidx.lifecycle.viewModelScope
import app.aging.AgingStateCollector2
import app.aging2.ImageSource
import app.alpha.BlendFilterRenderer
import app.cartoon3.CacheLoader
import app.AppContextHolder
import app.core.TypedHolder
import app.dispatch6.CallbackDispatcher
import app.face.ActionProcessor
import app.file.FileUtils as FileHelper
import app.frame.FrameListener
import app.result2.ActionResults
import app.result2.CartoonSuccess
import handler.invoke
import app.util2.AlarmConfig
import app.util2.ViewUtils
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.seg.ILottieSpaceView
import com.torvitec.video.module.seg.LottieSpaceView
import com.coder.ffmpeg.jni.FFmpegCommand
import com.google.android.gms.common.internal.Preconditions
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.Transient
import kotlinx.coroutines.flow.flowOn
import okio.buffer
import okio.sink
import okio.source

// 核心渲染与编码流水线
abstract class VideoExporter : ActionProcessor(),
    FrameListener, ILottieSpaceView {
    /**
     * renderFlow reads this on the main thread; a cleared or null reference skips the view setup
     * and marks the exporter ready to combine at once.
     */
    override var viewRef: WeakReference<Any>? = null
    companion object {
        @JvmStatic
        fun decodeBitmap(j: VideoExporter, o: Any): Bitmap? =
            j.decodeSource(o, CenterInside())
        /**
         * File.delete does not remove a directory that still holds files, so workDir goes only if
         * it is already empty after file is removed.
         */
        @JvmStatic
        fun deleteTempFiles(j: VideoExporter, file: File) {
            file.delete()
            j.workDir.delete()
        }
    }
    val blendFrameName = "blend_frame"
    @JvmField
    val resultVideoName = "result_video.mp4"

    /**
     * Bitmaps and canvases are kept across frames and reused until recycled, so each frame does
     * not allocate new buffers.
     */
    var frameBitmap: Bitmap? = null
    var frameCanvas: Canvas? = null
    var blendBitmap: Bitmap? = null
    var blendCanvas: Canvas? = null

    /**
     * Set by renderFlow, cancelled by cancel and dropped by finish.
     */
    var blFilter: BlendFilterRenderer? = null
    @Transient
    var sourceBitmap: Bitmap? = null
    @Transient
    var funnyBitmap: Bitmap? = null

    /**
     * Must be set before cancel runs, because cancel deletes it recursively without a check.
     */
    lateinit var workDir: File
    lateinit var videoOutput: File
    @JvmField
    var backgroundFile: File? = null
    @JvmField
    var audioFile: File? = null
    val assetList = arrayListOf<Any>()
    @JvmField
    var lottieFile: File? = null
    lateinit var resultMp4: File
    /**
     * Directory onFrame writes img_NNN.jpg frames into and ffmpeg reads them back from.
     */
    lateinit var frameDir: File

    /**
     * FileNameFilter kind 0 accepts any name containing this text; soundName is matched as a
     * prefix and musicName exactly.
     */
    val backgroundName = "background"
    @JvmField
    val musicName = "music.mp3"
    val soundName = "sound"
    val alphaName = "alpha.mp4"
    @JvmField
    var lottieName = "lottie"

    @JvmField
    val closed = AtomicBoolean(false)

    @JvmField
    var invalidZipMessage = "zip file invalid!"

    /**
     * Cleared at the start of each enabled render and on cancel, and passed to the renderer
     * config.
     */
    val imagePaths = arrayListOf<ImageSource>()

    val paint =
        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /**
     * Passed to ffmpeg as -framerate, so 30 written frames make one second of video.
     */
    var frameRate = 30

    // 生命周期控制
    val frameCounter = AtomicInteger(0)
    /**
     * renderFlow waits for this before building the renderer; cancel and view setup set it false.
     */
    val readyToCombine = AtomicBoolean(false)
    /**
     * Set by finish and cleared by reset; renderFlow encodes only once it is true.
     */
    val mergeRequested = AtomicBoolean(false)
    val cancelled = AtomicBoolean(false)
    val mergeDone = AtomicBoolean(false)
    /**
     * Single permit: runCommand takes it before launching ffmpeg, and renderFlow waits to take it
     * again as the sign that encoding ended.
     */
    val ffmpegLock = Semaphore(1)
    /**
     * Target size for every decode and for the renderer config; defaults give a 720x1280 portrait
     * frame.
     */
    open val frameWidth: Int
        get() = 720
    open val frameHeight: Int
        get() = 1280

    abstract val outputPath: String
    open val isAlternate: Boolean
        get() = this is FunnyFaceViewModel

    /**
     * Throws if called on the main thread; any failure in the Glide load is swallowed and gives
     * null.
     */
    fun decodeSource(o: Any, options: Transformation<Bitmap>): Bitmap? {
        // 核心图片解码方法实现
        Preconditions.checkNotMainThread()
        kotlin.runCatching {
            com.bumptech.glide.d_2.G(
                o, Size(frameWidth, frameHeight), true, 30 * 1000,
                RequestOptions().transform(options)
            )
        }.onFailure {
            it.message
        }.getOrNull()?.let {
            return it as Bitmap
        }
        return null
    }

    /**
     * Counts every call, including frames that arrive after cancel, before any drawing is done.
     */
    final override fun onFrame(frameIndex: Int, payload: TypedHolder) {
        frameCounter.getAndIncrement()
        val frameInMs: Long = System.currentTimeMillis()
        val picture = payload.payload as Picture
        // A bitmap is made at the picture's size only when none exists or the old one was
        // recycled, so later pictures draw into the first size.
        var bitmap = if (frameBitmap?.isRecycled == true) {
            null
        } else {
            frameBitmap
        }
        if (bitmap == null) {
            frameBitmap?.recycle()
            frameCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            frameCanvas = null
            bitmap = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        }
        frameBitmap = bitmap
        val canvas = frameCanvas?.apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } ?: Canvas(bitmap)
        frameCanvas = canvas

        // The check comes after the buffers are prepared, so a cancelled run keeps them but draws
        // and writes nothing.
        if (cancelled.get()) {
            return
        }

        val canvas2 = frameCanvas!!
        val bitmap1 = frameBitmap!!
        var bitmap2 = if (blendBitmap?.isRecycled == true) {
            null
        } else {
            blendBitmap
        }
        if (bitmap2 == null) {
            blendBitmap?.recycle()
            blendCanvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
            blendCanvas = null
            bitmap2 = Bitmap.createBitmap(picture.width, picture.height, Bitmap.Config.ARGB_8888)
        }
        this@VideoExporter.blendBitmap = bitmap2
        val canvas22 = blendCanvas?.apply {
            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
        } ?: Canvas(bitmap2)
        blendCanvas = canvas22
        // The picture is drawn into the cleared blend bitmap, which is then copied onto the frame
        // bitmap with the filtering paint.
        picture.draw(canvas22)
        canvas2.drawBitmap(bitmap2, 0f, 0f, paint)
        val file: File = frameDir
        // Index 7 gives img_007.jpg and 1234 gives img_1234.jpg; ffmpeg reads the sequence by this
        // same pattern.
        val s = "img_%03d.jpg"
        val file2 = File(
            file,
            String.format(
                Locale.US,
                s,
                frameIndex
            )
        )
        // If ensureFile fails, the frame is skipped without error and leaves a gap in the
        // sequence.
        if (FileHelper.ensureFile(file2)) {
            file2.sink().buffer().outputStream().use {
                // JPEG keeps no alpha channel, so transparent areas of the frame are not
                // preserved.
                bitmap1.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
        }

        System.currentTimeMillis()
    }

    /**
     * Sets cancelled so onFrame and runCommand stop, stops a running ffmpeg command, then removes
     * workDir with all frames written so far.
     */
    final override fun cancel() {
        super.cancel()
        blFilter?.cancel()
        readyToCombine.set(false)
        cancelled.compareAndSet(false, true)
        FFmpegCommand.cancel()
        workDir.deleteRecursively()
        imagePaths.clear()
    }

    /**
     * Clears only mergeRequested and the frame count; cancelled and mergeDone keep their values.
     */
    final override fun reset() {
        mergeRequested.set(false)
        frameCounter.set(0)
    }

    /**
     * Releases renderFlow's second wait loop, which then starts encoding.
     */
    final override fun finish() {
        mergeRequested.compareAndSet(false, true)
        blFilter = null
    }

    /**
     * The unzip coroutine runs on IO in viewModelScope without being awaited, so process starts
     * while the template may still be unpacking.
     */
    override suspend fun start(action: BaseAction, extra: SimpleDetectExtra) {
        // 启动逻辑
        System.currentTimeMillis()
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(Dispatchers.IO, block = StartUnzipCoroutine(this, action, null) as suspend CoroutineScope.() -> Unit)
        AlarmConfig.log("combine")
        process(action, extra)
    }

    /**
     * A null result from the IO block yields a single null; otherwise the bytes and their size go
     * through CacheLoader and each state is re-emitted by AgingStateCollector2.
     */
    suspend fun loadFramePair(s: String): Flow<Any?> {
        val pair = withContext(Dispatchers.IO, LoadFrameBlock(s))
            ?: return flowOf(null)
        val size = pair.second
        val byteArray = pair.first

        val uploadFlow = CacheLoader(false)(
            AliUploadInfo(size.width, size.height, 2, null, byteArray)
        )
        return flow<Any?> {
            uploadFlow.collect(AgingStateCollector2(this, 2))
        }
    }

    open fun renderFlow(source: ActionBitmapSource): Flow<Any> = flow<Any> {
        sourceBitmap = source.sourceBitmap
        funnyBitmap = source.resultBitmap
        // When isEnabled is false, missing bitmaps are not checked and the run goes straight to
        // combining.
        if (isEnabled && sourceBitmap == null) {
            emit(
                ActionResults.failure(
                    4,
                    source.action,
                    "source bmp null!!!"
                )
            )
        } else if (isEnabled && funnyBitmap == null) {
            emit(
                ActionResults.failure(
                    4,
                    source.action,
                    "funny bmp null!!!"
                )
            )
        } else {
            if (isEnabled) {
                withContext(Dispatchers.Main) {
                    imagePaths.clear()

                    // View setup runs on the main thread; the view gets this exporter, an asset
                    // delegate and the template animation before the post.
                    val reference = viewRef?.get()
                    if (reference == null) {
                        readyToCombine.compareAndSet(false, true)
                    } else {
                        // Reset to false so the loop below waits until the view side marks
                        // readiness.
                        readyToCombine.set(false)
                        val view = reference as LottieSpaceView
                        view.exporter = this@VideoExporter
                        val delegate = CallbackDispatcher(9, this@VideoExporter)
                        view.lottieView.setImageAssetDelegate(delegate)
                        val stream = openLottieStream()
                        stream?.let {
                            val lottieView = view.lottieView
                            lottieView.setAnimation(it, null)
                        }
                        view.post(CallbackRunnable(0, 9, view))
                    }
                }
            } else {
                readyToCombine.compareAndSet(false, true)
            }

            // waiting readyToCombine
            while (!readyToCombine.get()) {
                delay(500)
            }

            val viewUtils = ViewUtils.lazyValue
            val config = AppContextHolder.appContext().let {
                androidx.camera.video.y_2(
                    it,
                    frameWidth,
                    frameHeight,
                    backgroundFile?.absolutePath,
                    videoOutput.absolutePath,
                    imagePaths,
                    isAlternate
                )
            }

            // The renderer is built only after readiness; this exporter is its FrameListener, so
            // frames it produces land in onFrame.
            BlendFilterRenderer(config).also {
                it.listener = this@VideoExporter
            }.let {
                it.requestPrepare()
                blFilter = it
            }

            // Waits, again every 500 ms, until finish sets mergeRequested.
            while (true) {
                if (mergeRequested.get()) {
                    break
                }
                delay(500)
            }
            // 开始ffmpeg方式合成视频

            System.currentTimeMillis().let {
                resultMp4.delete()
                // The command is split on single spaces, so frameDir, audioFile and resultMp4
                // paths must contain no spaces to stay one argument each; the audio input and aac
                // codec are added only when audioFile is set.
                val ffmpegCmd = if (audioFile != null) {
                    "ffmpeg -framerate ${frameRate} -i %s -i %s -pix_fmt yuv420p -crf 23 -c:v libx264 -b:v 2000k -preset superfast -c:a aac -level 4.0 -bf 0 -y %s".format(
                        Locale.US,
                        File(frameDir.absolutePath, "img_%03d.jpg"),
                        audioFile,
                        resultMp4
                    ).split(" ")
                } else {
                    "ffmpeg -framerate ${frameRate} -i %s -pix_fmt yuv420p -crf 23 -c:v libx264 -b:v 2000k -preset superfast -level 4.0 -bf 0 -y %s".format(
                        Locale.US,
                        File(frameDir.absolutePath, "img_%03d.jpg"),
                        resultMp4
                    ).split(" ")
                }
                // Returns without running anything if cancelled before or after taking the permit.
                runCommand(
                    ffmpegCmd.toTypedArray<String>(),
                    FfmpegCallback(outputPath, resultVideoName, ffmpegLock)
                )
                // Acquiring again blocks until the permit taken in runCommand is given back; when
                // cancelled, this wait is skipped.
                var holdsLock = false
                if (!cancelled.get()) {
                    holdsLock = runCatching {
                        ffmpegLock.acquire()
                    }.isSuccess
                }
                // mergeDone is only ever set true, so the outcome below rests on whether resultMp4
                // exists, and it was deleted before the command ran.
                mergeDone.compareAndSet(false, true)
                if (holdsLock) ffmpegLock.release()
                System.currentTimeMillis()
            }

            val result = if (mergeDone.get()) {
                if (resultMp4.exists()) {
                    System.currentTimeMillis()
                    CartoonSuccess(resultMp4.absolutePath)
                } else {
                    ActionResults.failure(
                        4,
                        source.action,
                        "funny merge video fail"
                    )
                }
            } else {
                ActionResults.failure(
                    4,
                    source.action,
                    "funny merge video fail"
                )
            }

            emit(result)
        }
    }.flowOn(Dispatchers.Default)

    /**
     * False skips the bitmap checks and the Lottie view setup and marks the exporter ready at
     * once.
     */
    open val isEnabled: Boolean = true

    /**
     * After a successful launch the permit stays held, which is what renderFlow's second acquire
     * waits on.
     */
    fun runCommand(command: Array<String>, callback: FfmpegCallback) {
        // 执行命令
        // The check runs before and after the acquire, because cancel may arrive while waiting.
        // The permit is returned on the late path so it is not held.
        if (cancelled.get()) {
            return
        }
        runCatching {
            ffmpegLock.acquire()
        }
        if (cancelled.get()) {
            ffmpegLock.release()
            return
        }
        FFmpegCommand.runCmd(command, callback)
    }

    /**
     * Null when no template animation file is set or it is missing on disk.
     */
    fun openLottieStream(): InputStream? {
        val file = lottieFile
        if (file != null) {
            if (!file.exists()) {
                return null
            }
            return file.source().buffer().inputStream()
        }
        return null
    }

    /** [o] (a bitmap, file or address) decoded at the frame size, fitting inside it; null when it can't be. */
    fun decodeBitmap(o: Any): Bitmap? = decodeSource(o, CenterInside())

    /** The image at [o] (an address or file) loaded at the frame size; it must load. */
    fun loadBitmap(o: Any): Bitmap = decodeSource(o, CenterInside())!!

    /** The names and places UnzipModelCoroutine sets up the template under. */
    @JvmField val alphaFileName = alphaName
    /**
     * Same value as blendFrameName, exposed as a field.
     */
    @JvmField val blendDirName = blendFrameName
    /** The template's sound files. */
    @JvmField val pendingFrames = arrayListOf<File>()

    /** [bitmap] decoded again at the frame size through [transformation]. */
    fun transformBitmap(bitmap: Bitmap, transformation: Transformation<Bitmap>): Bitmap? = decodeSource(bitmap, transformation)

    /** The image at [path] (a file or address) decoded at the frame size through [transformation]. */
    fun transformImagePath(path: String, transformation: Transformation<Bitmap>): Bitmap? = decodeSource(path, transformation)

    /** The body segmentation of the cartoon at [url], made for [action]. */
    fun loadCartoon(url: String, action: BaseAction): Flow<Any?> =
        app.cartoon3.EffectRequestHandler(1).load(com.torvitec.video.shared.domain.ReportParams(action, url, null), "")

    /** The name this exporter's processor logs under. */
    open val logTag: String
        get() = "VideoExporter"
}
