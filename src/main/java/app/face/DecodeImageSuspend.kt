/*
 * Decodes an image file into a DecodeImg through Glide, and preview picks one of two ways. Preview
 * loads into a size-by-size target and returns flag true. The other way keeps small images at
 * original size, bounds larger ones by size, makes both dimensions even and returns flag false.
 * Glide's get() blocks the calling thread until the bitmap is ready.
 */
package app.face

import com.blankj.utilcode.util.ImageUtils
import app.AppContextHolder
import android.graphics.Bitmap
import app.album.task.VideoRecordViewModel
import app.util2.ViewUtils
import com.torvitec.video.AppApplication
import com.torvitec.video.module.face.viewmodel.DecodeImg
import java.io.File

suspend fun decodeImageSuspend(preview: Boolean, file: File, size: Int): DecodeImg {
    if (preview) {
        // Paths that contain either VideoRecordViewModel path skip Glide's disk and memory caches,
        // so a file rewritten in place is decoded from its current bytes.
        val bitmap: Bitmap = if (!file.absolutePath.contains(VideoRecordViewModel.originalVideoPath, false)
            && !file.absolutePath.contains(VideoRecordViewModel.targetVideoPath, false)) {
            val lazyValue = ViewUtils.lazyValue
            val instance = AppApplication.instance
            val context = AppContextHolder.getContext()
            com.bumptech.glide.Glide.with(context).asBitmap().load(file).submit(size, size).get() as Bitmap
        } else {
            val lazyValue = ViewUtils.lazyValue
            val instance = AppApplication.instance
            val context = AppContextHolder.getContext()
            com.bumptech.glide.Glide.with(context).asBitmap().diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE).skipMemoryCache(true)
                .load(file).submit(size, size).get() as Bitmap
        }
        return DecodeImg(file, bitmap, true)
    }
    val sizes = ImageUtils.getSize(file)
    val width = sizes[0]
    val height = sizes[1]
    var bitmap: Bitmap
    // Example with size 1024: an 800×600 file loads at original size, because Int.MIN_VALUE is
    // Glide's original-size marker. A 2000×1500 file is requested at a 1024×1024 target.
    if (width <= size && height <= size) {
        val lazyValue = ViewUtils.lazyValue
        val instance = AppApplication.instance
        val context = AppContextHolder.getContext()
        bitmap = com.bumptech.glide.Glide.with(context).asBitmap().load(file)
            .submit(Int.MIN_VALUE, Int.MIN_VALUE).get() as Bitmap
    } else {
        val lazyValue = ViewUtils.lazyValue
        val instance = AppApplication.instance
        val context = AppContextHolder.getContext()
        bitmap = com.bumptech.glide.Glide.with(context).asBitmap().load(file).submit(size, size).get() as Bitmap
    }
    // Round both dimensions down to even values.
    val evenWidth = bitmap.width / 2 * 2
    val evenHeight = bitmap.height / 2 * 2
    // Example: a 1081×721 decode becomes 1080×720, while an already even bitmap is returned
    // untouched.
    if (evenWidth != bitmap.width || evenHeight != bitmap.height) {
        bitmap = ImageUtils.clip(
            ImageUtils.scale(bitmap, evenWidth, evenHeight, false),
            0, 0, evenWidth, evenHeight, true
        )
    }
    return DecodeImg(file, bitmap, false)
}
