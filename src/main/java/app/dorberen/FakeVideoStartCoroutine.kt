/*
 * Turns download state changes from a LiveData into side effects. It is a suspend function that,
 * given a scope, builds one FakeVideoStateHandler bound to that scope and passes it every
 * DownloadState the LiveData emits.
 */
package app.dorberen

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.result2.Result
import app.util2.DownloadState
import com.torvitec.video.module.action.VideoDorbeRenAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import java.io.File

class FakeVideoStartCoroutine(
    private val lifecycleOwner: LiveData<DownloadState>,
    private val action: VideoDorbeRenAction,
    private val repository: ProducerScope<Any?>,
    private val videoId: String,
    private val videoFile: File,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope){
        lifecycleOwner.asFlow().apply {
             val handler = FakeVideoStateHandler(
                store = scope,
                action = action,
                repository = repository,
                videoId = videoId,
                videoFile = videoFile
            )
            // This collect suspends for as long as the LiveData is observed and does not end on
            // its own, so cancelling the calling coroutine is what stops it.
            onEach { handler.handle(it) }.collect()
        }
    }
}
