/*
 * Turns a body-segmentation result into an encoded video and emits one result for it. It scales
 * the source and destination bitmaps to the recorder's target size, then decodes a frame sequence
 * on the IO dispatcher using those bitmaps and several callbacks. Next it waits on two watchers
 * and starts a renderer over the collected frames. Finally it encodes the numbered JPEG images
 * with FFmpeg, using the recorder's encodeLock semaphore to wait for the encoder callback, and
 * emits either a success holding the output path or a failure. Nearly all the flags, bitmaps and
 * files live on the shared AgingVideoRecorder, so the steps pass data through it rather than
 * through return values.
 */
package app.aging2

import androidx.camera.video.y_2
import app.aging.SwitchFunction0 as BoundCallback
import app.aging.FeatureRouter as PlainCallback
import app.AppContextHolder
import app.alpha.BlendFilterRenderer as AgingFilter
import app.lottie.frames.FrameSequenceLoader
import app.funny.cartoon.FfmpegCallback
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.emoji.AddComponentCoroutine
import com.torvitec.video.module.seg.AgingBodySegState
import com.coder.ffmpeg.jni.FFmpegCommand
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class AgingMergeJob(
    private val viewModel: AgingVideoRecorder,
    private val state: AgingBodySegState,
) {
    suspend fun run(collector: FlowCollector<ActionResult>) {
        val frames = viewModel.pendingFrames
        val sourceSize = viewModel.targetSize

        // Both bitmaps are drawn into the face rectangle at targetSize. state.face, srcBmp and
        // dstBmp must be non-null, or the !! assertions throw NullPointerException.
        viewModel.outputBitmap = AgingVideoRecorder.drawScaledFrame(viewModel,
            frameSize = sourceSize,
            targetRect = state.face!!,
            sourceBitmap = state.srcBmp!!,
        )
        viewModel.maskBitmap = AgingVideoRecorder.drawScaledFrame(viewModel,
            frameSize = viewModel.targetSize,
            targetRect = state.face,
            sourceBitmap = state.dstBmp!!,
        )

        // The pending-frame list is emptied and the cancel flag is cleared before decoding, so
        // nothing left on the recorder from earlier use carries into this run.
        frames.clear()
        viewModel.isCancelled.set(false)

        val thumbPath = viewModel.thumbFile.absolutePath
        val framesFilePath = viewModel.framesFile.absolutePath
        val previewBitmap = viewModel.outputBitmap!!
        val maskBitmap = viewModel.maskBitmap!!
        val firstFrameCallback = FrameCallback(viewModel, 0)
        val boundCallback = BoundCallback(24, viewModel)
        // The cast lets the loader call the coroutine object as a three-argument suspend function.
        val frameTask = AddComponentCoroutine(viewModel, null, 1) as suspend (Int, Int, ImageSource) -> Unit
        val secondFrameCallback = FrameCallback(viewModel, 1)
        val plainCallback = PlainCallback(12)
        val frameSize = viewModel.sourceSize
        val contextHelper = viewModel.contextHelper

        // Decode the frame sequence off the caller's thread
        withContext(Dispatchers.IO) {
            // The composition is the Lottie data (framesFile); its other images come from the
            // images folder (thumbFile).
            FrameSequenceLoader(
                boundCallback,
                contextHelper,
                framesFilePath,
                firstFrameCallback,
                frameSize,
                thumbPath,
                secondFrameCallback,
                plainCallback,
                previewBitmap,
                maskBitmap,
                frameTask,
            ).run()
        }

        // Any throwable from the watch other than cancellation is caught and dropped, and the
        // merge continues either way.
        Result.runCatching {
            coroutineScope {
                FinishWatcher(viewModel).run()
            }
        }.onFailure { if (it is CancellationException) throw it }

        // The existing output path is passed only when that file exists, and null otherwise.
        // frames is the same list that was cleared above.
        val task = y_2(
            AppContextHolder.getContext(),
            viewModel.sourceSize.width,
            viewModel.sourceSize.height,
            viewModel.outputFile.takeIf { it.exists() }?.absolutePath,
            viewModel.inputFile.absolutePath,
            frames,
            false,
        )

        // The recorder is set as the listener before requestPrepare is called, and the renderer is
        // then stored on bodySegTask.
        AgingFilter(task).apply {
            listener = viewModel
            requestPrepare()
            viewModel.bodySegTask = this
        }

        // Rethrowing CancellationException keeps this coroutine cancellable, while other failures
        // of this watch are ignored.
        Result.runCatching {
            coroutineScope {
                CancelWatcher(viewModel).run()
            }
        }.onFailure { if (it is CancellationException) throw it }

        System.currentTimeMillis()
        // Deleting the output file first means the existence check after encoding reflects only
        // this encode.
        viewModel.audioFile.delete()

        // The inputs are numbered images matched by %03d, such as img_000.jpg and img_001.jpg,
        // read at frameRate frames per second. When tempFile exists it is added as a second input
        // and encoded as AAC audio; otherwise the output is video only.
        val commandDto = when {
            viewModel.tempFile.exists() -> {
                val params = String.format(
                    Locale.US,
                    "ffmpeg -framerate ${viewModel.frameRate} -i %s -i %s -pix_fmt yuv420p -crf 23 -c:v libx264 -b:v 2000k -preset superfast -c:a aac -level 4.0 -bf 0 -y %s",
                    File(viewModel.imageDir.absolutePath, "img_%03d.jpg"),
                    viewModel.tempFile,
                    viewModel.audioFile,
                )
                // Splitting on single spaces gives FFmpegCommand one argument per token, including
                // the leading ffmpeg.
                params.split(" ").toTypedArray()
            }

            else -> {
                val params = String.format(
                    Locale.US,
                    "ffmpeg -framerate ${viewModel.frameRate} -i %s -pix_fmt yuv420p -crf 23 -c:v libx264 -b:v 2000k -preset superfast -level 4.0 -bf 0 -y %s",
                    File(viewModel.imageDir.absolutePath, "img_%03d.jpg"),
                    viewModel.audioFile,
                )
                params.split(" ").toTypedArray()
            }
        }

        val encodeSemaphore = viewModel.encodeLock
        val callback = FfmpegCallback(
            "AgingBodySegViewModel",
            viewModel.outputName,
            encodeSemaphore,
        )

        // If isFinished is already set, both the encode and the wait are skipped. The deleted
        // output then stays missing, and a failure is emitted.
        var holdsPermit = false
        if (!viewModel.isFinished.get()) {
            // A failed acquire leaves holdsPermit false. isFinished is checked again after
            // acquiring, so a finish that happens during the wait releases the permit without
            // encoding.
            holdsPermit = Result.runCatching {
                encodeSemaphore.acquire()
            }.isSuccess
            if (viewModel.isFinished.get()) {
                if (holdsPermit) encodeSemaphore.release()
            } else {
                FFmpegCommand.setDebug(false)
                FFmpegCommand.runCmd(commandDto, callback)
            }
            // The permit taken for encoding is not released here but left for the callback, so
            // holdsPermit is cleared to avoid a second release.
            holdsPermit = false
        }

        // Wait until the ffmpeg callback releases the semaphore
        if (!viewModel.isFinished.get()) {
            // This second acquire blocks until a permit becomes available again.
            holdsPermit = Result.runCatching {
                encodeSemaphore.acquire()
            }.isSuccess
        }

        // isCompleted only changes from false to true, and it is set whether or not encoding ran.
        viewModel.isCompleted.compareAndSet(false, true)
        if (holdsPermit) encodeSemaphore.release()

        System.currentTimeMillis()
        // Success depends only on whether the output file exists. The new state carries its path,
        // the original action and face, and null in the other two slots.
        val resultState: ActionResult = when {
            viewModel.audioFile.exists() -> {
                System.currentTimeMillis()
                CartoonSuccess(
                    AgingBodySegState(
                        state.action,
                        viewModel.audioFile.absolutePath,
                        null,
                        null,
                        state.face,
                    ),
                )
            }

            else -> ActionResults.failure(4, state.action, "aging merge video fail")
        }

        // One result is emitted at the end of each run that completes.
        collector.emit(resultState)
    }
}
