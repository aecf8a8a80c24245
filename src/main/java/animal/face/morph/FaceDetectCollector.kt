/*
 * Converts face-detection results into morphing work and UI results, which it emits to the
 * downstream collector it wraps. Idle values go out as the shared idle result. A success carrying
 * animal info either starts a morph when the view model has no pending entry for the action's
 * subId, or re-emits that entry's cached face state marked as loaded. A success without animal
 * info, and every Failure, is reported through ActionProcessor before a failure result is emitted.
 * A null AnimalResult state or a null action produces no output at all.
 */
package animal.face.morph

import com.torvitec.video.common.network.body.AnimalBody
import com.torvitec.video.module.animal.animal_face.AnimalResult
import com.torvitec.video.module.animal.animal_face.FaceMorphing
import app.cartoon3.ActionException
import handler.ActionFailureHandler
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import app.face.ActionProcessor
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.result2.ActionResults as Result
import com.torvitec.video.module.animal.animal_face.AnimalCache

class FaceDetectCollector(
    private val upstream: FlowCollector<Result>,
    private val viewModel: AnimalFaceViewModel
) : FlowCollector<Result> {

    override suspend fun emit(value: Result) {
        when (value) {

            is IdleState -> {
                upstream.emit(ActionResults.idle)
            }

            is CartoonSuccess -> {
                // A non-null state of any other type throws ClassCastException here.
                val animalResult = value.state as AnimalResult?
                if (animalResult != null) {
                    val faceDetectResult = animalResult.faceResult

                    if (faceDetectResult?.animalInfo != null) {
                        val srcAction = animalResult.action
                        // This runs before the cache check, so cached replays are reported as
                        // well.
                        srcAction?.reportEffect()

                        val result = AnimalBody(faceDetectResult)
                        val action = srcAction

                        // Check if action exists and cache status
                        if (action != null && !viewModel.pendingActions.containsKey(action.subId)) {
                            // Not cached, emit the idle state first
                            upstream.emit(ActionResults.idle)

                            // Delegate morphing to FaceMorphRunner
                            val faceResult = result.faceResult
                            val morphRunner = FaceMorphRunner(FaceMorphing.instance, faceResult, faceResult.bitmap)
                            // The runner does nothing until morphFlow is collected, which happens
                            // inside MorphResultJob while resultFlow is being collected.
                            val morphFlow = flow<Any?> { morphRunner.run(this) }

                            // Forward the morph results, handling failures for this action
                            val resultFlow = flow<Result> {
                                // Any exception from the morph or from MorphResultJob, including
                                // the runner's "invalid face" IllegalStateException, is handed to
                                // ActionFailureHandler by the catch below. flowOn moves this
                                // upstream work onto the view model's context.
                                MorphResultJob(morphFlow, action, result, viewModel).run(this)
                            }
                                .catch { cause -> ActionFailureHandler(action).run(this, cause) }
                                .flowOn(viewModel.coroutineContext)
                            // emitAll suspends until every morph result has been forwarded, so
                            // this emit call returns only after the morph finishes.
                            upstream.emitAll(resultFlow)
                        } else if (action != null) {
                            // Cached, update state and emit
                            val cache = viewModel.pendingActions[action.subId] as AnimalCache
                            // The cast and the !! require the pending entry to be an AnimalCache
                            // with a face state; any other entry throws.
                            cache.faceState!!.loaded = true
                            val faceState = cache.faceState
                            upstream.emit(CartoonSuccess(faceState))
                        }
                    } else {
                        val srcAction = animalResult.action
                        if (srcAction != null) {
                            srcAction.note = ""
                            // The failure is reported first and then emitted with code 4 and the
                            // same message, so both carry matching text.
                            ActionProcessor.reportFailure(srcAction, "", "FaceDetectResult null! 1")
                            upstream.emit(ActionResults.failure(4, srcAction, "FaceDetectResult null! 1"))
                        }
                    }
                }
            }

            is Failure -> {
                // Every Failure's exception is assumed to be an ActionException; any other type
                // throws ClassCastException.
                val action = (value.exception as ActionException).action
                val message = value.exception.message ?: "FaceDetectResult null! 2"
                ActionProcessor.reportFailure(action, "", message)
                // The original Failure is forwarded unchanged once it has been reported.
                upstream.emit(value)
            }
        }
    }
}
