package app.cartoon

import app.cartoon3.ModuleHandlerFactory
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import com.torvitec.video.module.action.PhotoFaceCartoonAction
import com.torvitec.video.module.cartoon.CartoonState
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.first
import handler.invoke

/**
 * The photo cartoon's states from the face work's [actions]: an uploaded photo (CombineState) is
 * made into the cartoon of its action's template, emitted as a CartoonState for the result page
 * (women's cartoons, "F", as the page's view model starts with); loading passes on, and a failure
 * carries its CombineException's failure state.
 */
class ResultFlowCoroutine(
    private val actions: SharedFlow<*>,
    completion: Continuation<*>?,
    private val processor: PhotoFaceCartoonProcessor,
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        actions.collect { value ->
            val combineState = (value as? CartoonSuccess)?.state as? CombineState
            if (combineState == null) {
                when (value) {
                    is Loading -> collector.emit(ActionResults.loading)
                    is Failure -> collector.emit((value.exception as CombineException).toFailure())
                    else -> Unit
                }
                return@collect
            }
            // Throws unless the photo was taken for a PhotoFaceCartoonAction.
            val action = combineState.action as PhotoFaceCartoonAction
            // A home card's action names its template by its sub id only (as loadAction reads it): the photo
            // cartoon module's (100413) template of that id.
            val template = action.selectedTemplate ?: ActionResults.asList<PhotoFaceCartoonAction>(ModuleHandlerFactory()("100413").first())
                ?.firstOrNull { it.getSubId() == action.getSubId() }?.selectedTemplate
            val result = generateCartoon(action, combineState.imageInfo, template?.templateId, "F")
            val url = (result as? CartoonSuccess)?.state as String?
            val imageInfo = combineState.imageInfo
            if (url == null || imageInfo == null) {
                collector.emit(result)
                return@collect
            }
            // position: the column count the page's template list starts with.
            collector.emit(CartoonSuccess(CartoonState(template, url, imageInfo, "F", 6)))
        }
    }
}
