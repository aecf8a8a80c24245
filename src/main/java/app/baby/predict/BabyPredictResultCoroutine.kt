/*
 * Turns one prediction report into a single emission on the handler's channel. A successful report
 * with a report bean gives a success state with both parents' image URLs. Otherwise the code logs
 * the failure, labels the action, and emits a failure result.
 */
package app.baby.predict

import com.torvitec.video.common.network.body.BabyPredictRequestBody
import com.torvitec.video.common.network.dto.BabyPredictDTOReportDTO
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.baby.BabyPredictState
import app.album.task.ReadyState
import app.log.ActionLogger
import app.result2.CartoonSuccess
import app.result2.ActionResults

suspend fun BabyPredictResultCoroutine(
    handler: BabyPredictHandler,
    action: BabyPredictAction,
    body: BabyPredictRequestBody,
    result: BabyPredictDTOReportDTO?
) {
    val report = result
    if (report != null) {
        // the report bean only counts when the report is marked successful
        val reportBean = (if (report.isSuccess()) report else null)?.babyReport
        if (reportBean != null) {
            action.reportSuccess()

            val dto = BabyPredictState(
                modelState = ReadyState.INSTANCE,
                babyGenerateBean = reportBean,
                dadS3ImgUrl = body.getFatherImg().imageUrl,
                momS3ImgUrl = body.getMotherImg().imageUrl
            )

            handler.channel.emit(CartoonSuccess(dto))
            return
        }

        val errorMsg = report.statusMessage
        val code = report.statusCode
        ActionLogger.logFailure(action, code, errorMsg)
        action.setLabel(code)

        // A non-numeric status code such as "E12" becomes 0 in the result, and a null message
        // becomes an empty string.
        handler.channel.emit(ActionResults.failure(code.toIntOrNull() ?: 0, action, errorMsg ?: ""))
        return
    }

    // A null report has no status code, so it is logged and labelled with an empty code.
    ActionLogger.logFailure(action, "", "no baby detail report data !!!")
    action.setLabel("")

    handler.channel.emit(ActionResults.failure(0, action, "no baby detail report data !!!"))
}
