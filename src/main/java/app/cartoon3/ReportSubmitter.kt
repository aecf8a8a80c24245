package app.cartoon3

import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector

// Runs the request and reports start, success or failure on the action before passing the result on.
internal class ReportSubmitter(
    private val reportParams: ReportParams,
    private val reporter: EffectRequestHandler,
) {
    suspend fun submit(sink: FlowCollector<Any?>) {
        // The start is reported before the request runs.
        reportParams.action.reportEffect()
        val result = reporter.runRequest(reportParams)
        if (result is CartoonSuccess) {
            reportParams.action.reportSuccess()
            sink.emit(result)
        } else {
            val error = (result as? Failure)?.exception
            // Any result that is not a Failure carrying an ActionException reports an empty
            // message; the result is passed on in both branches.
            val errorMsg = (error as? ActionException)?.errorMessage ?: ""
            reportParams.action.reportFailure(errorMsg)
            sink.emit(result)
        }
    }
}
