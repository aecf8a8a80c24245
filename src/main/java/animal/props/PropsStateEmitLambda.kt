/*
 * Wraps the body's file path in an AnimalPropsState inside a CartoonSuccess and emits it once.
 * This is the shape that branch 1 of ActivityFlowCollector opens as a result.
 */
package animal.props

import app.result2.CartoonSuccess
import com.torvitec.video.common.network.body.AnimalPropsBody
import com.torvitec.video.module.animal.props.AnimalPropsState
import kotlinx.coroutines.flow.FlowCollector

class PropsStateEmitLambda(
    private val body: AnimalPropsBody
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val dest = AnimalPropsState(body.file.absolutePath)
        val message = CartoonSuccess(dest)
        collector.emit(message)
    }
}
