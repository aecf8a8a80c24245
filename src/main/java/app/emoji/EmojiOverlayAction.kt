/*
 * Blends an emoji image onto a source image off the main thread and saves the result as a JPEG,
 * falling back to the source path if a step fails. process casts the incoming action to
 * EmojiAction, stores its template type as the action state and passes it to decodeAndProcess.
 * Observers read results from sharedResult, which re-emits actionFlow through ActionStateHandler
 * inside viewModelScope. The companion also holds bitmap helpers: composeFrameWithStrip covers a
 * frame's bottom third with a blurred, gradient-masked copy from applyBottomFade plus a logo, and
 * addBorderedOverlay puts a white-outlined thumbnail in the top-left corner. onCleared cancels
 * running work and releases the file and bitmaps the instance holds.
 */
package app.emoji

import jp.wasabeef.blurry.Blurry
import android.widget.ImageView
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.Rect
import android.graphics.RectF
import android.util.Size
import android.util.TypedValue
import android.view.View
import androidx.lifecycle.viewModelScope
import app.AppContextHolder
import app.action.ActionState
import app.action.StateInstances
import app.aging.ActionStateHandler
import app.face.ActionProcessor
import app.file.FileUtils
import app.alpha.BlendFilterRenderer
import app.util2.AppPaths
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.EmojiAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.coder.ffmpeg.jni.FFmpegCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.LinkedList
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.Flow

/**
 * Emoji Overlay Processor
 *
 * Blends an emoji image onto a source image and saves the result as a JPEG.
 */
class EmojiOverlayAction : ActionProcessor() {

    private val lazyHelper: Lazy<Any?> = lazy(SingletonFactory(0))

    // ── Configuration ─────────────────────────────────────────────────────
    private val targetSize = Size(720, 1280)
    private val resultFileName = "result_video.mp4"

    // ── File references ───────────────────────────────────────────────────
    private var sourceFile: File? = null
    private var frameBitmap: Bitmap? = null
    private var tempFile: File? = null
    private var outputFile: File? = null
    private var thumbFile: File? = null
    private var cacheFile: File? = null
    private var previewFile: File? = null
    private var stillFile: File? = null
    private var resultFile: File? = null

    // ── Frame / pipeline state ────────────────────────────────────────────
    private var currentSize = Size(0, 0)
    private var clipRect = Rect()
    private var resultCanvas: Canvas? = null
    @JvmField var progress = 0
    private var progressHandle: BlendFilterRenderer? = null
    /**
     * Has a single permit, so at most one holder can have it at a time.
     */
    private val renderPermit = Semaphore(1)
    private val running = AtomicBoolean(false)
    private val paused = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)
    @JvmField val busy = AtomicBoolean(false)
    private val cancelled = AtomicBoolean(false)
    @JvmField val pendingActions = LinkedList<Any?>()

    // ── Action state ──────────────────────────────────────────────────────
    private var actionState: ActionState = StateInstances.primary

    /**
     * Released in onCleared through recycle.
     */
    @Transient
    private var sourceBitmap: Bitmap? = null

    @Transient
    private var emojiBitmap: Bitmap? = null

    init {
        Size(Int.MIN_VALUE, Int.MIN_VALUE)
    }

    // Re-emits the base state flow through ActionStateHandler, shared in this processor's scope
    private val sharedResult: SharedFlow<Any?> = flow<Any?> { actionFlow.collect(ActionStateHandler(14, this, this@EmojiOverlayAction)) }.shareIn(
        viewModelScope,
        SharingStarted.Eagerly,
    )

    /**
     * Cancels the renderer and FFmpeg and clears the queue before the source file is deleted and
     * both bitmaps are recycled.
     */
    override fun onCleared() {
        super.onCleared()
        progressHandle?.cancel()
        running.set(false)
        busy.set(false)
        pendingActions.clear()
        // compareAndSet only moves false to true, so a repeated call leaves the flag true.
        cancelled.compareAndSet(false, true)
        FFmpegCommand.cancel()
        sourceFile?.let { FileUtils.delete(it) }
        sourceBitmap?.recycle()
        emojiBitmap?.recycle()
    }

    /**
     * All collectors share one upstream collection, which starts eagerly. A shareIn flow has no
     * replay by default, so a collector misses anything emitted before it subscribes.
     */
    override fun observeResult(): Flow<Any?> = sharedResult

    override suspend fun process(
        action: BaseAction,
        extra: SimpleDetectExtra,
    ) {
        // Any BaseAction that is not an EmojiAction throws ClassCastException here.
        val emojiAction = action as EmojiAction
        actionState = emojiAction.templateType
        decodeAndProcess(emojiAction, extra)
    }

    // ── Bitmap encoding ───────────────────────────────────────────────────

    companion object {

        /**
         * Loads the bitmaps at [sourcePath] and [emojiPath], blends them and saves
         * the result. Returns the saved path, or [sourcePath] if any step fails.
         */
        suspend fun loadAIBitmap(
            owner: EmojiOverlayAction,
            blendOption: Boolean,
            sourcePath: String,
            emojiPath: String,
        ): String {
            // Each load and the blend run on Dispatchers.IO one after another. Every early return
            // gives back sourcePath, so a caller always gets a usable path.
            return try {
                val src = withContext(
                    Dispatchers.IO,
                    LoadBitmapCoroutine(sourcePath, Size(Int.MIN_VALUE, Int.MIN_VALUE), null) as suspend CoroutineScope.() -> Any?
                ) as Bitmap?
                if (src == null) return sourcePath

                val emoji = withContext(
                    Dispatchers.IO,
                    LoadBitmapCoroutine(emojiPath, Size(Int.MIN_VALUE, Int.MIN_VALUE), null) as suspend CoroutineScope.() -> Any?
                ) as Bitmap?
                if (emoji == null) { src.recycle(); return sourcePath }

                val blended = withContext(
                    Dispatchers.IO,
                    BlendBitmapsCoroutine(src, emoji, blendOption, owner, null) as suspend CoroutineScope.() -> Any?
                ) as Bitmap?
                src.recycle(); emoji.recycle()
                // Both inputs were recycled on the line above, so this return releases the same
                // bitmaps as the success path.
                if (blended == null) return sourcePath

                // saveOverlayImage returns an empty string on failure, and ifEmpty maps that back
                // to sourcePath.
                val path = saveOverlayImage(blended)
                blended.recycle()
                path.ifEmpty { sourcePath }
            } catch (e: Exception) {
                // Covers failed casts and load errors as well as blend errors.
                sourcePath
            }
        }

        /**
         * Cuts the bottom [fadeHeight] px of [source], blurs them with Blurry
         * and masks the result with a transparent-to-opaque vertical gradient.
         * Returns the resulting bottom-strip bitmap.
         */
        fun applyBottomFade(source: Bitmap, fadeHeight: Int): Bitmap? {
            return try {
                // With a height of 1280 and fadeHeight 426, stripY is 854 and the strip covers
                // rows 854 to 1279. If fadeHeight is zero, negative or larger than the height,
                // createBitmap throws and the method returns null.
                val stripY = source.height - fadeHeight
                val stripBmp = Bitmap.createBitmap(
                    source,
                    0, stripY,
                    source.width,
                    fadeHeight,
                )

                val context: Context = AppContextHolder.getContext()
                // Converts 60dp to pixels. At density 3.0 this gives a radius of 180px.
                val blurRadiusPx = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    60f,
                    AppContextHolder.getContext().resources.displayMetrics,
                ).toInt()
                // Semi-transparent white that Blurry lays over the blurred strip.
                val blurColor = android.graphics.Color.parseColor("#66FFFFFF")

                val blurTarget = ImageView(context)
                // sampling(3) scales the strip down before blurring. The blurred image comes back
                // as the drawable of a throwaway ImageView.
                Blurry.with(context).radius(blurRadiusPx).sampling(3).color(blurColor)
                    .from(stripBmp).into(blurTarget)

                // If the drawable is missing or is not a BitmapDrawable, the cast throws and the
                // catch returns null.
                val coloredStrip = (blurTarget.drawable as BitmapDrawable).bitmap
                stripBmp.recycle()

                // Canvas needs a mutable bitmap. If the blur returns an immutable one, the
                // IllegalStateException is caught and null is returned.
                Canvas(coloredStrip).apply {
                    val rect = RectF(0f, 0f, coloredStrip.width.toFloat(), coloredStrip.height.toFloat())
                    val paint = android.graphics.Paint().apply {
                        // The gradient runs from transparent at the top to opaque at the bottom.
                        // Under DST_IN the strip keeps its own colours but takes the gradient's
                        // alpha, so it fades in over the frame below it.
                        shader = android.graphics.LinearGradient(
                            0f, rect.top, 0f, rect.bottom,
                            android.graphics.Color.TRANSPARENT,
                            android.graphics.Color.BLACK,
                            android.graphics.Shader.TileMode.CLAMP,
                        )
                        isAntiAlias = true
                        // BlendMode needs API 29. Older devices get the matching PorterDuff mode
                        // instead.
                        if (android.os.Build.VERSION.SDK_INT >=
                            android.os.Build.VERSION_CODES.Q) {
                            blendMode = android.graphics.BlendMode.DST_IN
                        } else {
                            @Suppress("DEPRECATION")
                            xfermode = android.graphics.PorterDuffXfermode(
                                android.graphics.PorterDuff.Mode.DST_IN)
                        }
                    }
                    drawRect(rect, paint)
                }
                coloredStrip
            } catch (e: Exception) { null }
        }

        /**
         * Composites: motion frame (full) + its faded bottom third + logo in that bottom third.
         */
        @JvmStatic
        fun composeFrameWithStrip(
            owner: EmojiOverlayAction,
            logo: Bitmap,
            motionFrame: Bitmap,
        ): Bitmap? {
            return try {
                val W = motionFrame.width
                val H = motionFrame.height
                // For H = 1280, fadeH is 426.67. The strip is cut 426px tall but drawn into a
                // 426.67px band starting at 853.33, so it is stretched slightly.
                val fadeH = H / 3f
                val aspect = logo.width.toFloat() / logo.height.toFloat()
                // The logo keeps its aspect ratio at the strip's height. A 200x100 logo becomes
                // about 853px wide.
                val logoW = (aspect * fadeH).toInt()

                Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    // 1. Full motion frame as background
                    canvas.drawBitmap(motionFrame, 0f, 0f, null)
                    // 2. Drawn bottom strip with gradient (from applyBottomFade helper)
                    applyBottomFade(motionFrame, fadeH.toInt())?.let { strip ->
                        canvas.drawBitmap(strip, null,
                            RectF(0f, H - fadeH, W.toFloat(), H.toFloat()), null)
                        // Each call to applyBottomFade makes a new strip, so it is released once
                        // drawn.
                        strip.recycle()
                    }
                    // 3. Logo at bottom-left
                    val stripTop = H - fadeH
                    // The destination runs from stripTop to stripTop + fadeH, which equals H. The
                    // logo therefore fills the strip's full height, starting at x = 0.
                    canvas.drawBitmap(logo,
                        Rect(0, 0, logo.width, logo.height),
                        RectF(0f, stripTop, logoW.toFloat(), fadeH + stripTop), null)
                }
            } catch (e: Exception) { null }
        }

        /**
         * Draws [overlay] scaled into the top-left corner of a copy of [base]
         * and outlines it with a white border.
         */
        @JvmStatic
        fun addBorderedOverlay(owner: EmojiOverlayAction, base: Bitmap, overlay: Bitmap): Bitmap? {
            return try {
                val W = base.width
                val H = base.height
                // Sizes are scaled from a reference width of 360. With W = 720, scale is 2, the
                // offset is 24px and the thumbnail is 160px wide.
                val scale = W.toFloat() / 360f
                val offsetX = (12 * scale).toInt()
                val offsetY = (12 * scale).toInt()
                val imgSize = (80 * scale).toInt()
                val aspect = overlay.width.toFloat() / overlay.height.toFloat()
                // The height follows the overlay's aspect ratio. A 400x300 overlay at imgSize 160
                // gets a height of 120.
                val imgH = (imgSize / aspect).toInt()

                Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888).apply {
                    val canvas = Canvas(this)
                    canvas.drawBitmap(base, 0f, 0f, null)
                    val rect = RectF(
                        offsetX.toFloat(),
                        offsetY.toFloat(),
                        (offsetX + imgSize).toFloat(),
                        (offsetY + imgH).toFloat(),
                    )
                    canvas.drawBitmap(overlay, Rect(0, 0, overlay.width, overlay.height), rect, null)
                    val paint = android.graphics.Paint().apply {
                        color = android.graphics.Color.WHITE
                        style = android.graphics.Paint.Style.STROKE
                        // 2dp is multiplied by scale and truncated. At density 3.0 with scale 2
                        // this gives 12px. A STROKE is centred on the rect edge, so half the
                        // border covers the thumbnail.
                        strokeWidth = (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            2f,
                            AppContextHolder.getContext().resources.displayMetrics,
                        ) * scale).toInt().toFloat()
                        isAntiAlias = true
                    }
                    canvas.drawRect(rect, paint)
                }
            } catch (e: Exception) { null }
        }

        /**
         * Saves [bitmap] to a timestamped JPEG in the emoji folder under [AppPaths.baseDir].
         * Returns the absolute path or empty string on failure.
         */
        fun saveOverlayImage(bitmap: Bitmap): String {
            return try {
                // Two saves in the same millisecond get the same name, and the second one
                // overwrites the first.
                val timestamp = System.currentTimeMillis()
                val outFile = File("${AppPaths.baseDir}/emoji",
                    "emoji_overlay_$timestamp.jpg")
                // The result of mkdirs is ignored. If the folder is missing, FileOutputStream
                // throws and the method returns an empty string.
                outFile.parentFile?.mkdirs()
                FileOutputStream(outFile).use { out ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                }
                outFile.absolutePath
            } catch (e: Exception) { "" }
        }
    }
}
