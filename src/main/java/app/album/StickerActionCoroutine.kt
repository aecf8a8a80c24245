/*
 * Shows the progress dialog of the activity's sticker action. The cast throws ClassCastException
 * when the action is not a StickerAction.
 */
package app.album

import com.torvitec.video.module.action.StickerAction
import com.torvitec.video.module.album.AlbumActivity

import kotlinx.coroutines.CoroutineScope

class StickerActionCoroutine(val activity: AlbumActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val action = activity.action as StickerAction
        action.showProgressDialog(activity)
    }
}
