package app.album

import android.net.Uri

import com.blankj.utilcode.util.UriUtils

import androidx.lifecycle.ViewModelProvider
import app.sticker.result.StickerProcessor

import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.album.AlbumActivity

import kotlinx.coroutines.CoroutineScope

class StickerUploadCoroutine(val activity: AlbumActivity, val uri: Uri) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Checks the action type before the processor lookup and file conversion.
        activity.action as StickerAction
        val processor = ViewModelProvider(activity)[StickerProcessor::class.java]
        val action = activity.action as StickerAction
        // A gallery photo comes as a content URI, a camera shot as a file URI: both give their file.
        val file = UriUtils.uri2File(uri)
        uri.toString()
        processor.queue.send(action to file)
    }
}
