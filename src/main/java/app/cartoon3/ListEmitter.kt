package app.cartoon3

import app.result2.CartoonSuccess
import com.torvitec.video.common.network.dto.AliUploadInfo
import kotlinx.coroutines.flow.FlowCollector

// Emits the given value as a success result.
internal class ListEmitter(private val items: AliUploadInfo) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // Every call emits the same held value again.
        collector.emit(CartoonSuccess(items))
    }
}
