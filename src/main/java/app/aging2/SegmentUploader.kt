/*
 * Collects the upstream segmentation flow with a ProgressCallback built from the downstream
 * collector, the image URL, the action and code 4. It suspends until that flow completes.
 */
package app.aging2

import app.action.ProgressCallback
import com.torvitec.video.module.action.AgingBodySegAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SegmentUploader(
    private val segFlow: Flow<Any?>,
    private val owner: AgingVideoRecorder,
    private val action: AgingBodySegAction?,
    private val imgUrl: String
) {
    suspend fun upload(collector: FlowCollector<Any?>) {
        segFlow.collect(ProgressCallback(collector, imgUrl, action, 4))
    }
}
