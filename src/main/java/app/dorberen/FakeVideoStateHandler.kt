/*
 * Maps download outcomes to FakeVideoState results and sends each one, wrapped in CartoonSuccess,
 * into a producer channel. A completed download first runs StarshineFilterGenerator on the IO
 * dispatcher and uses its result as the id, falling back to videoId when that result is null. A
 * failed download emits videoId directly, and all other states are ignored.
 */
package app.dorberen

import app.result2.CartoonSuccess
import app.result2.Result
import app.util2.DownloadCompleted
import app.util2.DownloadFailed
import app.util2.DownloadState
import com.torvitec.video.module.action.VideoDorbeRenAction
import com.torvitec.video.module.album.video.FakeVideoState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import java.io.File

class FakeVideoStateHandler(
    private val store: CoroutineScope,
    private val action: VideoDorbeRenAction,
    private val repository: ProducerScope<Any?>,
    private val videoId: String,
    private val videoFile: File
) {
    suspend fun handle(value: DownloadState) {
        when (value) {
            DownloadFailed -> {
                if (!store.isActive) return
                action.reportSuccess()
                emit(FakeVideoState(videoId, action))
            }
            DownloadCompleted -> {
                if (!store.isActive) return
                // A non-null result must be a String because it is cast before use, while a null
                // result selects the run branch below.
                withContext(Dispatchers.IO, StarshineFilterGenerator(videoFile, null) as suspend CoroutineScope.() -> Any?)?.apply {
                    // The scope is checked again because it may have been cancelled while the IO
                    // work ran.
                    if (!store.isActive) return
                    action.reportSuccess()
                    emit(FakeVideoState(this as String, action))
                } ?: run {
                    if (!store.isActive) return
                    action.reportSuccess()
                    emit(FakeVideoState(videoId, action))
                }
            }
            else -> {}
        }
    }

    private suspend fun emit(data: FakeVideoState) {
        // send suspends while the channel buffer is full.
        repository.send(CartoonSuccess(data))
    }
}
