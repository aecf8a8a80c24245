/*
 * Wraps the upstream flow as a suspend function of a collector. Each call collects it once through
 * a new FunnyActionCollector bound to the view model.
 */
package app.funny.cartoon

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.result2.Result

internal class FunnyActionCollectBlock(
    private val flow: Flow<Result>,
    private val model: FunnyCartoonViewModel,
) : suspend (FlowCollector<Result>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Result>) {
        flow.collect(FunnyActionCollector(collector, model))
    }
}
