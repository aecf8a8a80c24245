package app.sticker.result

import androidx.lifecycle.viewModelScope
import app.face.ActionProcessor
import com.torvitec.video.common.network.body.StickerBody
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.face.SimpleDetectExtra
import java.io.File
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.Dispatchers

/**
 * The sticker effect's processor: each photo picked for it (queue, filled by the album's
 * StickerUploadCoroutine) is decoded and morphed by stickerDecodeCoroutine, and its StickerState
 * (or failure) goes out on observeResult after the idle state.
 */
class StickerProcessor : ActionProcessor() {
    val queue = Channel<Pair<StickerAction, File>>(Channel.UNLIMITED)

    /** The progress (0..100) shown by StickerAction's dialog. */
    val progressHolder = MutableSharedFlow<Int>()

    private val stickerResults = flow<Any> {
        stickerSignalCoroutine(this)
        for ((action, file) in queue) {
            stickerDecodeCoroutine(StickerBody(file), this@StickerProcessor, action, this)
        }
    }.flowOn(Dispatchers.IO) // the decode (Glide's get) blocks: off the main thread
        .shareIn(viewModelScope, SharingStarted.Eagerly, 1)

    override fun observeResult(): Flow<*> = stickerResults

    override suspend fun process(action: BaseAction, extra: SimpleDetectExtra): Any? {
        queue.send(action as StickerAction to extra.file)
        return Unit
    }
}
