/*
 * Loads the result list on Dispatchers.IO through ResultDataLoader and hands each emitted list to
 * CSLResultActivity.onDataLoaded. ResultTitleUpdater runs on the collector's side before loading
 * begins.
 */
package app.constellation

import com.torvitec.video.module.constellation.CSLData
import com.torvitec.video.module.constellation.CSLResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

internal class ResultDataCollector(
    private val activity: CSLResultActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {

        val viewModel = activity.watermarkViewLazy as ResultViewModel
        flow<List<CSLData>> { ResultDataLoader(viewModel)(this) }
            .flowOn(Dispatchers.IO)
            .onStart(ResultTitleUpdater(activity, null) as suspend FlowCollector<List<CSLData>>.() -> Unit)
            .onCompletion { activity.onLoadFinished() }
            .collect {
                activity.onDataLoaded(it)
            }
    }

}
