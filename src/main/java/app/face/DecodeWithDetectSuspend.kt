/*
 * Loads an image file into a DecodeImg, choosing the path by extra.enabled: full-size Glide decode
 * when disabled, or decodeImageSuspend on the IO dispatcher with the action's size limit when
 * enabled.
 */
package app.face

import app.util2.ViewUtils
import com.torvitec.video.AppApplication
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.face.viewmodel.DecodeImg
import app.AppContextHolder
import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun decodeWithDetectSuspend(
    extra: SimpleDetectExtra,
    owner: FaceViewModel,
    file: File,
    keepOriginal: Boolean,
    action: BaseAction
): DecodeImg {
    if (!extra.enabled) {
        val lazyValue = ViewUtils.lazyValue
        val instance = AppApplication.instance
        val context = AppContextHolder.getContext()
        // Int.MIN_VALUE asks Glide for original size; keepOriginal passes straight through as the
        // result's flag.
        val bitmap = com.bumptech.glide.Glide.with(context).asBitmap().load(file)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get() as Bitmap
        return DecodeImg(file, bitmap, keepOriginal)
    }
    val size = action.sizeLimit
    // The blocking Glide get() inside decodeImageSuspend runs on the IO dispatcher.
    return withContext(Dispatchers.IO) {
        decodeImageSuspend(keepOriginal, file, size)
    } as DecodeImg
}
