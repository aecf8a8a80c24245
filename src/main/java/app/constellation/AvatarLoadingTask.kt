/*
 * Loads the two bitmaps of one CSLAvatarView on Dispatchers.IO and passes each one to the view as
 * it arrives. If loading throws, the exception goes to onLoadError instead.
 */
package app.constellation

import android.graphics.Bitmap
import com.torvitec.video.module.constellation.CSLAvatarView
import com.torvitec.video.module.constellation.CSLResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * 头像加载任务
 */
class AvatarLoadingTask(
    private val view: CSLAvatarView,
    private val result: CSLResult
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        flow<Pair<Int, Bitmap?>> { LoadAvatarBitmap(view, result)(this) }
            .flowOn(Dispatchers.IO)
            .catch { view.onLoadError(it) }
            .collect {
                // it.first is the slot tag from LoadAvatarBitmap: 1 for the face, 2 for the sign
                // card.
                view.setBitmap(it.first, it.second)
            }
    }

}
