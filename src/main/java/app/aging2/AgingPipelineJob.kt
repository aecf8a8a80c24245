/*
 * Runs the aging upload step. It checks that both segmentation results succeeded and carry state,
 * then loads the aging bitmap on the recorder's context and compresses it into upload info. It
 * then chains the upload flow through SegUploadRunner, SegBodyRunner and SegmentUploader, and
 * re-emits the outermost stage into the caller's collector. A failure before the upload is emitted
 * as a single failure result with code 4.
 */
package app.aging2

import android.graphics.Bitmap
import androidx.camera.core.impl.utils.executor.i_2
import app.util2.AlarmConfig
import handler.invoke
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.cartoon3.CacheLoader
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.common.network.dto.BodySegResult
import com.torvitec.video.module.action.AgingBodySegAction
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

class AgingPipelineJob(private val owner: AgingVideoRecorder, private val action: AgingBodySegAction) {
    suspend fun run(collector: FlowCollector<Any?>, agingSegModel: ActionResult?, bodySegModel: ActionResult?) {
        AlarmConfig.check()
        // A plain success with a null state counts as a failure, the same as a non-success result.
        if (agingSegModel !is CartoonSuccess || agingSegModel.state == null ||
            bodySegModel !is CartoonSuccess || bodySegModel.state == null) {
            val failedTask = ActionResults.failure(4, action, "aging or src body seg fail!!!")
            collector.emit(failedTask)
        } else {
            // The foreground is read before the bitmap load, so a null foreground throws here
            // instead of becoming a failure result. It is later handed to SegmentUploader as its
            // image URL.
            val bodySegResult = (ActionResults.valueOr(bodySegModel, null)!! as BodySegResult).foreground!!
            // The load runs on the recorder's own coroutine context, and this job suspends until
            // it returns.
            val agingBitmap = withContext(owner.coroutineContext) {
                AgingBitmapLoader(agingSegModel, owner).load()
            }

            if (agingBitmap != null) {
                AlarmConfig.check()
                val uploadTask = CacheLoader(false)
                // PNG is tried first and JPEG only when that yields null. A null from both still
                // goes into the upload info unchanged.
                var compressedBitmap = i_2.o(agingBitmap, Bitmap.CompressFormat.PNG)
                if (compressedBitmap == null) {
                    compressedBitmap = i_2.o(agingBitmap, Bitmap.CompressFormat.JPEG)
                }
                val uploadFlow = uploadTask(
                    AliUploadInfo(agingBitmap.width, agingBitmap.height, 2, null, compressedBitmap)
                )
                val progressFlow = SegUploadRunner(uploadFlow, owner, action)
                // Each stage is a cold flow wrapping the previous one. Nothing here runs until
                // emitAll below collects the outermost block.
                val block = flow<Any?> { progressFlow.run(this) }
                val runner = SegBodyRunner(block, action)
                val uploaderBlock = flow<Any?> { runner.run(this) }
                val uploader = SegmentUploader(uploaderBlock, owner, action, bodySegResult)
                val callbackBlock = flow<Any?> { uploader.upload(this) }
                collector.emitAll(callbackBlock)
            } else {
                val failedTask = ActionResults.failure(4, action, "get aging bmp fail!!!")
                collector.emit(failedTask)
            }
        }
    }
}
