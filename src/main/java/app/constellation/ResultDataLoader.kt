/*
 * Emits exactly one list. If the view model has items, it emits them after a 250 ms pause; if it
 * has none, it emits the list parsed from a raw resource.
 */
package app.constellation

import com.blankj.utilcode.util.ResourceUtils
import com.google.gson.Gson
import com.torvitec.video.module.constellation.CSLData
import com.torvitec.video.module.constellation.CSLDataS
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 加载数据
 */
internal class ResultDataLoader(
    private val viewModel: ResultViewModel
) {

    suspend operator fun invoke(
        collector: FlowCollector<List<CSLData>>
    ) {
        val items = viewModel.items
        if (items.isEmpty()) {
            // A read or parse failure, blank text or an empty cslList each yield an empty list, so
            // the collector still gets one emission.
            val data = runCatching {
                ResourceUtils.readRaw2String(2131755017, null)
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { Gson().fromJson(it, CSLDataS::class.java) }
                    ?.cslList
                    ?.takeIf { it.isNotEmpty() }
                    ?: emptyList()
            }.getOrDefault(emptyList())
            collector.emit(data)
            return
        }
        delay(250)
        collector.emit(items)
    }

}
