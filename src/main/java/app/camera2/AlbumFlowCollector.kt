package app.camera2

import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.album.fragment.AlbumFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * Runs one state update off the main thread and then notifies LambdaDispatcher(9).
 */
class AlbumFlowCollector(
    private val fragment: AlbumFragment
) {
    suspend fun invokeSuspend() {
        // The state update runs on the dispatcher; the collector gets one Unit afterwards.
        flow {
            fragment.albumLoader.loadAlbums(fragment.dialogHeight)
            // flowOn moves only the upstream block to Default; the collector still runs in the
            // caller's coroutine context.
            emit(Unit)
        }.flowOn(Dispatchers.Default)
            .collect(LambdaDispatcher(9, fragment))
    }
}
