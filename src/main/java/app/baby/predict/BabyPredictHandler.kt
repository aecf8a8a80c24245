/*
 * Runs a baby-prediction request as a cold flow and pushes its progress and outcome onto a shared
 * channel that observers read through observeResult. predict emits a loading state when collection
 * starts, maps the single report from BabyPredictSendCoroutine to a result state, and routes
 * thrown errors to ActionFailureContinuation. It collects all of this before returning.
 */
package app.baby.predict

import com.torvitec.video.common.network.body.BabyPredictRequestBody
import com.torvitec.video.common.network.dto.BabyPredictDTOReportDTO
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import app.face.ActionProcessor
import ai.draw.ui.ActionFailureContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart

class BabyPredictHandler : ActionProcessor() {

    /**
     * With no replay or buffer, emit waits for current subscribers, and a value emitted while
     * nobody subscribes is dropped.
     */
    val channel = MutableSharedFlow<Any>()
    val flow = channel.asSharedFlow()

    override fun observeResult(): Flow<Any>
        = flow

    public override suspend fun process(
        value: BaseAction,
        extra: SimpleDetectExtra
    ): Any? {
        // Throws ClassCastException unless value is a BabyPredictAction.
        return decodeAndProcess(value as BabyPredictAction, extra)
    }

    public suspend fun predict(
        action: BabyPredictAction,
        body: BabyPredictRequestBody
    ): SharedFlow<Any> {
        val newInstance = flow<BabyPredictDTOReportDTO?> { BabyPredictSendCoroutine(this, body) }
        val flow =
            newInstance.flowOn(coroutineContext)
        flow
            .onStart { BabyPredictLoadingCoroutine(action, this@BabyPredictHandler) }
            .onEach {
                BabyPredictResultCoroutine(
                    this@BabyPredictHandler,
                    action,
                    body,
                    it
                )
            }
            .catch(ActionFailureContinuation(action, this@BabyPredictHandler, 6))
            .collect()
        // Reached only after collect() completes, so states go only to subscribers that were
        // already on the channel.
        return this.flow
    }
}
