/*
 * Builds a coroutine block that initializes the face SDK. One flow initializes it, waits 200 ms
 * and emits true. The other flow emits true if the SDK is already loaded and false otherwise.
 * combine ANDs the two values and the result is discarded, while upstream errors are printed, not
 * rethrown.
 */
package app.dispatch6

import com.torvitec.video.AppApplication
import com.velvotec.FaceApp
import com.velvotec.face.OptimizationRecognize
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow

fun FaceSdkLoader(application: AppApplication): suspend CoroutineScope.() -> Unit = {

    val initState = flow {
        FaceApp.init(application, FaceConfig.create())
        delay(200L)
        emit(true)
    }

    FaceApp.init(application, FaceConfig.create())

    val flow = flow {
        if (FaceApp.isLoadSuccess()) {
            emit(true)
        } else {
            FaceApp.setDebugger(false)
            // Runs only when the SDK is not loaded; the false emitted next makes the combined
            // value false, e.g. true && false gives false.
            FaceApp.initTensor(
                202,
                OptimizationRecognize.Model.FACE_BOXES,
                OptimizationRecognize.Model.FACE_POINT,
                OptimizationRecognize.Model.FACE_FEATRUE,
            )
            emit(false)
        }
    }

    combine(initState, flow) { initialized, loaded -> initialized && loaded }
        .catch { it.printStackTrace() }
        .collect()
}
