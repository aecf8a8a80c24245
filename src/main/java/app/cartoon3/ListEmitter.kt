package app.cartoon3

import app.result2.CartoonSuccess
import com.torvitec.video.common.network.dto.AliUploadInfo
import la.i_2

// Emits the given value as a success result.
internal class ListEmitter(private val items: AliUploadInfo) {
    suspend fun emit(collector: i_2) {
        // Every call emits the same held value again.
        collector.a(CartoonSuccess(items))
    }
}
