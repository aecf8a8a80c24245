/*
 * Turns a Lottie animation into a list of recorded pictures, one per frame. run() calls beforeLoad
 * and then loads the composition from a file path, or from app assets when no such file exists,
 * and passes it to onComposition. It builds one matrix that maps the composition bounds onto
 * `size` and steps a single LottieDrawable through every frame. Each frame is recorded into a new
 * ImageSource's picture, and onFrame is awaited after each one. onFrames gets the full list at the
 * end, and failures other than cancellation end at onError.
 */
package app.lottie.frames

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.util.Size
import androidx.emoji2.text.AssetSource
import app.aging2.ImageSource
import com.airbnb.lottie.ImageAssetDelegate
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.RenderMode
import com.airbnb.lottie.utils.Utils
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.roundToInt

/**
 * Loads a Lottie composition, renders every frame into an ImageSource picture at `size`, and
 * reports each frame through onFrame and then the whole list through onFrames. Any Exception along
 * the way, other than cancellation, goes to onError instead of propagating.
 */
internal class FrameSequenceLoader(
    private val beforeLoad: () -> Any?,
    private val assetSource: AssetSource,
    private val path: String,
    private val onComposition: (LottieComposition) -> Unit,
    private val size: Size,
    private val cacheKey: String,
    private val onFrames: (List<ImageSource>) -> Unit,
    private val onError: (Exception) -> Any,
    private val startBitmap: Bitmap,
    private val endBitmap: Bitmap,
    private val onFrame: suspend (Int, Int, ImageSource) -> Unit
) {

    suspend fun run() {
        try {
            beforeLoad.invoke()

            // A null result covers both a parse failure and a missing asset; it becomes an
            // Exception here and so reaches onError like any other failure.
            val lottieComposition = loadComposition()
                ?: throw Exception("cannot load lottie composition, $path")
            onComposition(lottieComposition)

            // size of the composition in dp, not used further
            val density = Utils.dpScale()
            Size(
                (lottieComposition.bounds.width() / density).toInt(),
                (lottieComposition.bounds.height() / density).toInt()
            )

            val matrix = Matrix().apply {
                val composing = Size(
                    lottieComposition.bounds.width(),
                    lottieComposition.bounds.height()
                )

                val target = Size(size.width, size.height)
                val scaledTo = Size(size.width, size.height)

                // Width and height scale independently, so the composition is stretched to fill
                // `size` rather than letterboxed; e.g. bounds 1000x500 into 500x500 give scaleX
                // 0.5 and scaleY 1.0.
                val scaleX = scaledTo.width.toFloat() / composing.width
                val scaleY = scaledTo.height.toFloat() / composing.height

                // Because scaledTo equals target, these sizes can differ from target only by float
                // truncation, so the centering offset below is normally 0 and rounds to at most
                // one pixel.
                val realWidth = (scaleX * composing.width).toInt()
                val realHeight = (scaleY * composing.height).toInt()
                val scaled = Size(realWidth, realHeight)

                // center the scaled composition inside the target size
                val x2 = (target.width - scaled.width) / 2.0f
                val y2 = (target.height - scaled.height) / 2.0f

                val factor = 1 + 0.0f
                val x3 = (x2 * factor).roundToInt()
                val y3 = (y2 * factor).roundToInt()
                // Pre-concatenation makes the scale apply to points first and the translation
                // after it, so the offset is in target pixels, not composition units.
                reset()
                preTranslate(x3.toFloat(), y3.toFloat())
                preScale(scaleX, scaleY)
            }

            LottieDrawable().apply {
                setRepeatCount(0)
                val composing = Size(
                    lottieComposition.bounds.width(),
                    lottieComposition.bounds.height()
                )
                // Bounds stay at the composition's own size; fitting to `size` comes only from the
                // matrix passed to draw.
                setBounds(
                    0,
                    0,
                    composing.width,
                    composing.height
                )
                setRenderMode(RenderMode.AUTOMATIC)
                enableMergePathsForKitKatAndAbove(false)

                // the start and end images are the given bitmaps, the others come from the asset source
                val startImage = { startBitmap }
                val endImage = { endBitmap }
                val otherImage = { asset: LottieImageAsset -> assetSource.loadImage(cacheKey, asset) }
                setImageAssetDelegate(ImageAssetDelegate { asset ->
                    when (asset.id) {
                        "image_0" -> startImage()
                        "image_1" -> endImage()
                        else -> otherImage(asset)
                    }
                })

                setComposition(lottieComposition)
                // Rounded to the nearest whole frame: a durationFrames of 59.6 yields 60 frames
                // numbered 0 to 59, and a value under 0.5 yields none, so onFrames then gets an
                // empty list.
                val frameCount = lottieComposition.durationFrames.roundToInt()
                val drawableWidth = intrinsicWidth
                val drawableHeight = intrinsicHeight

                val frames = ArrayList<ImageSource>()
                repeat(frameCount) {
                    // The same drawable serves every frame, so setFrame must come before
                    // recording; each picture captures the drawable's state at the moment draw
                    // runs.
                    setFrame(it)
                    val frame = ImageSource(it, frameCount)

                    frames.add(frame)

                    val drawFrame = { canvas: Canvas -> draw(canvas, matrix) }
                    val picture = frame.picture
                    // The recording area is `size`, not the composition bounds, matching the
                    // matrix that maps the bounds into it.
                    drawFrame(picture.beginRecording(size.width, size.height))
                    picture.endRecording()

                    // The frame is already in `frames` and its picture is finished before onFrame
                    // is awaited; this suspension is where cancellation can stop the loop between
                    // frames.
                    onFrame(it, frameCount, frame)
                }

                onFrames(frames)
            }
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so its clause must come first;
            // rethrowing lets a cancelled coroutine stop instead of reporting cancellation to
            // onError.
            throw e
        } catch (e: Exception) {
            onError(e)
        }
    }

    private fun loadComposition(): LottieComposition? {
        val file = File(path)

        // A path with no file behind it is read as an asset name through the asset source's
        // context; otherwise the file is parsed as JSON. Both loads are synchronous, pass a null
        // cache key, and yield null when Lottie reports a failure, because only the result's value
        // is taken.
        return if (!file.exists()) {
            LottieCompositionFactory.fromAssetSync(
                assetSource.context,
                path,
                null
            ).value
        } else file.inputStream().use {
            // close is false because `use` closes the stream after parsing.
            LottieCompositionFactory.fromJsonInputStreamSync(
                it,
                null,
                false
            ).value
        }
    }

}
