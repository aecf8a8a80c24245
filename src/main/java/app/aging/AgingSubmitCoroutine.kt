/*
 * Suspends until flow completes, passing each upstream value to an AgingTask built from the
 * downstream collector and the request's action, image, repository, source key, flag and style
 * name.
 */
package app.aging

import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.action.PhotoFaceAgingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

suspend fun AgingSubmitCoroutine(
    flow: Flow<Any?>,
    action: PhotoFaceAgingAction,
    imageInfo: S3ImageInfo,
    repository: AgingRepository,
    sourceKey: String,
    flag: Boolean,
    styleName: String,
    collector: FlowCollector<Any?>
) {
    flow.collect(AgingTask(collector, action, imageInfo, repository, sourceKey, flag, styleName))
}
