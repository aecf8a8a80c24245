/*
 * Loads the sticker table and passes each emitted value to a LambdaDispatcher bound to the
 * activity, suspending until the flow completes.
 */
package app.sticker.result

import app.remote.StickerTableLoader
import app.dispatch3.LambdaDispatcher
import com.torvitec.video.module.animal.sticker.StickerResultActivity

internal suspend fun stickerSyncCoroutine(activity: StickerResultActivity) {
    StickerTableLoader().load()
        .collect(LambdaDispatcher(13, activity))
}
