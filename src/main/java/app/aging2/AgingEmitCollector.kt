/*
 * Routes each upstream ActionResult to the downstream collector and expands successes into further
 * flows. In mode 0 a successful CombineState with an uploaded image starts two report requests,
 * and their combined results feed an AgingSegRunner; failures and idle states are translated. In
 * any other mode a successful AgingBodySegState starts an AgingMergeJob on the recorder's
 * coroutine context, and all other values pass through unchanged. Every job started here shares
 * the same recorder instance.
 */
package app.aging2

import app.action.ActionFactory
import app.aging.FlowUtils
import app.cartoon3.ActionException
import app.cartoon3.EffectRequestHandler
import com.torvitec.video.module.face.viewmodel.CombineException
import app.result2.ActionResult
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.util2.ViewUtils
import com.torvitec.video.module.action.AgingBodySegAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.seg.AgingBodySegState
import com.torvitec.video.shared.domain.ReportParams
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AgingEmitCollector(
    private val collector: FlowCollector<ActionResult>,
    private val viewModel: AgingVideoRecorder,
    private val mode: Int,
) : FlowCollector<ActionResult> {
    // Mode 0 handles combine results, any other mode handles segmentation states
    override suspend fun emit(value: ActionResult) {
        when (mode) {
            0 -> emitCombine(value)
            else -> emitState(value)
        }
    }

    private suspend fun emitCombine(value: ActionResult) {
        // Only a CartoonSuccess with a non-null state takes the success path. The state is cast to
        // CombineState and its action to AgingBodySegAction, and these hard casts throw
        // ClassCastException for other types.
        val data = (value as? CartoonSuccess)?.state
        if (data != null) {
            val combineState = data as CombineState

            if (ViewUtils.batteryStatus["combine"] != null) {
                System.currentTimeMillis()
            }

            val action = combineState.action as AgingBodySegAction
            // An empty image URL ends processing with a failure that carries the body-seg action,
            // and no report request is made.
            if (combineState.imageUrl().length == 0) {
                collector.emit(ActionResults.failure(4, action, "upload img is null"))
                return
            }

            val reportHandler = EffectRequestHandler(0)
            // The face-aging action is created by name and takes the body-seg action's extraData,
            // so both report requests carry the same extra data.
            val photoFaceAgingAction = ActionFactory.createActionByName("photo_face_aging") as PhotoFaceAgingAction
            photoFaceAgingAction.extraData = action.extraData

            val uploadImageInfo = combineState.imageInfo
            // lastSize keeps its previous value when the upload has no image info.
            viewModel.lastSize = uploadImageInfo?.getSize() ?: viewModel.lastSize

            // The two report flows differ only in their EffectRequestHandler argument (0 here, 1
            // below). Both get the same action, URL and image info.
            val reportFlow = FlowUtils.reportFlow(
                reportHandler,
                ReportParams(photoFaceAgingAction, combineState.imageUrl(), uploadImageInfo),
            )
            ViewUtils.record("report")
            // combineTransform runs only after both report flows have produced a value, then again on each
            // new value from either.
            val combinedFlow = combineTransform<Any?, Any?, Any?>(
                reportFlow,
                FlowUtils.reportFlow(
                    EffectRequestHandler(1),
                    ReportParams(photoFaceAgingAction, combineState.imageUrl(), uploadImageInfo),
                ),
            ) { agingSeg, bodySeg ->
                AgingPipelineJob(viewModel, action).run(this, agingSeg as ActionResult?, bodySeg as ActionResult?)
            } as Flow<ActionResults>
            // emitAll forwards everything the runner emits before emit returns, so the next
            // upstream value waits until this pipeline completes.
            val agingSegRunner = AgingSegRunner(combinedFlow, viewModel, action, combineState)
            collector.emitAll(flow { agingSegRunner.run(this) })
            return
        }

        val failure = value as? Failure
        if (failure != null) {
            // A CombineException is converted with toFailure, and an ActionException failure is
            // forwarded as is. A failure holding any other exception emits nothing.
            when (val error = failure.exception) {
                is CombineException -> collector.emit(error.toFailure())
                is ActionException -> collector.emit(failure)
            }
            return
        }

        // An IdleState becomes the shared ActionResults.idle, and a value that matches none of the
        // three cases is dropped.
        if (value is IdleState) {
            collector.emit(ActionResults.idle)
        }
    }

    private suspend fun emitState(value: ActionResult) {
        val data = (value as? CartoonSuccess)?.state
        if (data != null) {
            // Successes in this mode are cast to AgingBodySegState.
            val state = data as AgingBodySegState
            val mergeJob = AgingMergeJob(viewModel, state)
            // flowOn runs the merge job in the recorder's coroutine context, while the results are
            // still collected in the caller's context.
            val flow = flow { mergeJob.run(this) }.flowOn(viewModel.coroutineContext)
            collector.emitAll(flow)
            return
        }
        // Anything that is not a CartoonSuccess with a state goes downstream unchanged.
        collector.emit(value)
    }
}
