package app.face

import android.util.Log
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow

/**
 * The processor of one effect (an action's create(owner)): the face scan screen starts it with
 * the picked photo and shows what it emits. The face work (decode, detect, upload) comes from
 * FaceViewModel; each effect adds its own processing and result states.
 */
abstract class ActionProcessor : FaceViewModel() {

    /** The uploaded photos (CombineState) and failures the face work hands to the effect. */
    @JvmField
    val actionFlow: SharedFlow<*> = requests

    /** The effect's states: loading, its result (a BaseState) or a failure. */
    val resultFlow: Flow<*>
        get() = observeResult()

    /** The face scan's states: the decoded photo and its landmarks, for the scan animation. */
    val faceState: Flow<*>
        get() = results

    /** False for a processor that works without the face scan. */
    open fun requiresDetection(): Boolean = true

    abstract fun observeResult(): Flow<*>

    /** Runs the effect on the picked photo; its states go out through observeResult. */
    abstract suspend fun process(action: BaseAction, extra: SimpleDetectExtra): Any?

    open suspend fun start(action: BaseAction, extra: SimpleDetectExtra) {
        process(action, extra)
    }

    companion object {
        /** Logs a failed effect and counts it for the action. */
        @JvmStatic
        fun reportFailure(action: BaseAction?, detail: String, message: String) {
            Log.w("ActionProcessor", "${action?.actionId} failed: $message $detail")
            action?.reportFailure(message)
        }
    }
}
