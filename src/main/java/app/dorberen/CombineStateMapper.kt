/*
 * Rewraps upstream results for the given collector. A CartoonSuccess whose state is a path string
 * becomes a new CartoonSuccess holding a state built with the CombineState's action. A Failure
 * passes through unchanged, and any other value is dropped.
 */
package app.dorberen

import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.module.album.video.FakeVideoState
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.funny.FunnyFaceState
import kotlinx.coroutines.flow.FlowCollector

// kind 0 wraps the path in a FakeVideoState, any other kind in a FunnyFaceState
class CombineStateMapper(
    private val collector: FlowCollector<Any?>,
    private val state: CombineState,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // A null payload takes the failure branch instead. This happens when the value is
                // not a CartoonSuccess or its state is null.
                val carrier = value as? CartoonSuccess
                val payload = carrier?.state
                if (payload != null) {
                    // The cast throws ClassCastException if the success state is not a String,
                    // which ends the collection.
                    val path = payload as String
                    CartoonSuccess(FakeVideoState(path, state.action)).let { collector.emit(it) }
                } else {
                    (value as? Failure)?.let { collector.emit(it) }
                }
            }

            1 -> {
                val carrier = value as? CartoonSuccess
                val payload = carrier?.state
                if (payload != null) {
                    val path = payload as String
                    // Nulls go to the last two FunnyFaceState arguments. Kind 1 and every other
                    // non-zero kind produce the same output.
                    CartoonSuccess(FunnyFaceState(state.action, path, null, null)).let { collector.emit(it) }
                } else {
                    (value as? Failure)?.let { collector.emit(it) }
                }
            }

            else -> {
                val carrier = value as? CartoonSuccess
                val payload = carrier?.state
                if (payload != null) {
                    val path = payload as String
                    CartoonSuccess(FunnyFaceState(state.action, path, null, null)).let { collector.emit(it) }
                } else {
                    (value as? Failure)?.let { collector.emit(it) }
                }
            }
        }
    }
}
