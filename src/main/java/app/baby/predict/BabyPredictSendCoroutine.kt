/*
 * Calls generateBabyReport with the request body and emits its possibly null report as the flow's
 * only value; any exception propagates to the flow's catch.
 */
package app.baby.predict

import com.torvitec.video.common.network.body.BabyPredictRequestBody
import com.torvitec.video.common.network.dto.BabyPredictDTOReportDTO
import app.remote.ServiceLocator
import kotlinx.coroutines.flow.FlowCollector

suspend fun BabyPredictSendCoroutine(s: FlowCollector<BabyPredictDTOReportDTO?>, body: BabyPredictRequestBody) {
    val result = ServiceLocator.designCartoonReportApi
        .generateBabyReport(body = body)
    s.emit(result)
}
