package flowcombine

import ai.draw.ui.ActionFailureContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform
import model.ActionGroup

/**
 * The home groups' flows combined: once every group has emitted, and again on each later emission,
 * the Top group is rebuilt from the category groups and the home state is emitted (ActionFailureContinuation kind 11).
 * Kind 3 (the only kind the app builds, from HomeViewModel) takes the view model as [owner].
 */
class CombinedFlow(private val kind: Int, private val flows: Array<Flow<*>>, private val owner: Any?) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            3 -> combineTransform<ActionGroup, Any?>(flows.map { it as Flow<ActionGroup> }) { groups ->
                ActionFailureContinuation(11, owner).invoke(this, groups)
            }.collect(collector)
            else -> throw IllegalStateException("CombinedFlow kind $kind has no branch")
        }
    }
}
