package animal.props

import com.torvitec.video.common.network.body.AnimalPropsBody
import com.torvitec.video.module.action.AnimalPropsAction
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects AnimalPropsViewModel's (action, detected file) pairs into its state flow: each pair with
 * a file becomes the prop state (a CartoonSuccess holding the file's path) that the camera screen
 * opens. Kind 11 is the only one the app builds.
 */
internal class ActionCollector(
    private val kind: Int,
    private val downstream: FlowCollector<Any?>,
    private val viewModel: AnimalPropsViewModel,
) : FlowCollector<Pair<AnimalPropsAction, File?>> {

    override suspend fun emit(value: Pair<AnimalPropsAction, File?>) {
        val file = value.second ?: return
        PropsStateEmitLambda(AnimalPropsBody(file))(downstream)
    }
}
