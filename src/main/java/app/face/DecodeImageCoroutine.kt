/*
 * Decodes the image file on the IO dispatcher. The size cap is the action's getSizeLimit() when
 * the SimpleDetectExtra is enabled, and 1280 otherwise. The extra flag is passed through to
 * decodeImageSuspend.
 */
package app.face

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.face.viewmodel.DecodeImg
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun DecodeImageCoroutine(
    useCache: SimpleDetectExtra,
    context: FaceViewModel,
    file: File,
    extra: Boolean,
    action: BaseAction,
): DecodeImg {
    if (useCache.enabled) {
        val sizeLimit = action.getSizeLimit()
        // withContext moves the decode off the caller's thread and returns its DecodeImg.
        return withContext(Dispatchers.IO) {
            decodeImageSuspend(extra, file, sizeLimit)
        }
    }
    else {
        return withContext(Dispatchers.IO) {
            decodeImageSuspend(extra, file, 1280)
        }
    }
}
