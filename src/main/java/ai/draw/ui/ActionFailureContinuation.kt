package ai.draw.ui

import app.baby.predict.BabyPredictHandler
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.BaseAction
import kotlinx.coroutines.flow.FlowCollector
import app.log.ActionLogger
import app.result2.ActionResults
import app.result.SaveResult

/**
 * Shared body of several flow `catch` / `combine` / `transform` blocks; [caseId] selects which one runs.
 */
class ActionFailureContinuation(
    private val caseId: Int,
    private val receiver: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    // Action captured by the failure handlers that report to a shared flow instead of the collector (cases 6 and 9).
    private var action: BaseAction? = null

    /**
     * Cases 6 and 9 require this constructor; the primary one leaves action null.
     */
    constructor(action: BaseAction, receiver: Any?, caseId: Int) : this(caseId, receiver) {
        this.action = action
    }

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // The value is null whenever it is not a Throwable. Cases that use failure!! then throw,
        // while cases 4 and 5 fall back to an empty message.
        val failure = value as? Throwable
        when (caseId) {
            6 -> {
                val handler = receiver as BabyPredictHandler
                // There is a default text for exceptions that carry no message.
                val message = failure!!.message ?: "baby request failed !!!"
                val crashReporter = failure.stackTraceToString()
                // This needs the constructor that takes an action. If action is null, the cast
                // throws.
                val action = this.action as BabyPredictAction

                ActionLogger.logFailure(action, "", message)
                action.reportFailure(crashReporter)
                    val data = ActionResults.failure(0, action, message)
                    // The result goes to the handler's channel, so this case never emits to the
                    // collector.
                    handler.channel.emit(data)
            }
            13 -> {
                // Combines the two latest values with the wrapped suspend transform.
                val values = value as Array<Any?>
                val stats = values[0]
                val action = values[1]
                // The values must hold at least two entries, passed in index order.
                val v = (receiver as suspend (Any?, Any?) -> Any?).invoke(stats, action)
                collector.emit(v)
            }
            else -> {
                // Every caseId not listed, including negative ones, lands here. Only the first
                // SaveResult is read, and it passes only when its state is consistent: a failed
                // save with no result, or a successful save with a result. Anything else,
                // including null, is emitted as null, so collectors must treat null as "nothing to
                // show yet".
                val result = value as Array<SaveResult?>
                val data = result[0]
                if (data != null &&
                    (
                        (data.isSaveFail && data.result == null) ||
                            (
                                data.isSaveSuccess &&
                                    data.result != null
                                )
                        )
                ) {
                    collector.emit(data)
                } else {
                    collector.emit(null)
                }
            }
        }
    }
}
