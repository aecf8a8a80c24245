/*
 * Turns each result from the view model's action flow into a state on its stateFlow. A
 * CartoonSuccess that carries a CombineState has its bitmap run through a FaceCropTask on the IO
 * dispatcher, after the animal_face cache directory is prepared. A Failure becomes the failure
 * built by its CombineException, and an IdleState becomes the idle result. Any other value is
 * ignored.
 */
package animal.face.morph

import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.IdleState
import app.result2.ActionResults as Result
import com.torvitec.video.AppApplication
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.animal.animal_face.FaceMorphing
import com.torvitec.video.module.face.viewmodel.CombineException
import com.torvitec.video.module.face.viewmodel.CombineState
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class AnimalFaceFlowCollector(
    private val viewModel: AnimalFaceViewModel
) : FlowCollector<Result> {
    override suspend fun emit(value: Result) {
        handleResult(value)
    }

    private suspend fun handleResult(combineStateResult: Result) {
        val data = (combineStateResult as? CartoonSuccess)?.state
        if (data != null) {
            val result = data as CombineState
            val action = result.action as AnimalFaceAction
            // If the image has no decoded bitmap, a failure with code 4 is emitted and the method
            // returns before the cache directory is touched.
            val bitmap = result.img.bitmap ?: run {
                viewModel.stateFlow.emit(ActionResults.failure(4, action, "decode bmp is null!"))
                return
            }
            val cacheDir = File(AppApplication.instance.appContext().cacheDir, "animal_face")
            // The directory is created if missing and then emptied, so each run starts without
            // files from an earlier one.
            FileUtils.createOrExistsDir(cacheDir)
            FileUtils.deleteAllInDir(cacheDir)
            val morphing = FaceMorphing.instance
            // withContext suspends until the task finishes on Dispatchers.IO, and its return
            // value, even null, is emitted as the new state.
            withContext(Dispatchers.IO,
                FaceCropTask(
                    morphing,
                    bitmap,
                    action, null
                ) as suspend CoroutineScope.() -> Any?
            ).also {
                viewModel.stateFlow.emit(it)
            }
            // Returning here keeps successes out of the when below; a CartoonSuccess with a null
            // state still reaches it.
            return
        }
        when (combineStateResult) {
            is Failure -> viewModel.stateFlow.emit((combineStateResult.exception as CombineException).toFailure())
            is IdleState -> viewModel.stateFlow.emit(ActionResults.idle)
            else -> {}
        }
    }
}
