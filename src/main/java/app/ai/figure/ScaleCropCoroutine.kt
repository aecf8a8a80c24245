/*
 * Center-crops an image file to a target aspect ratio and returns either the cropped file or the
 * original. The full-size bitmap is decoded through a blocking Glide future, so the call must run
 * off the main thread. When the ratios already match, when the crop covers the whole bitmap, when
 * saving fails, or when anything throws, the original file is returned.
 */
package app.ai.figure

import app.AppContextHolder
import android.graphics.Bitmap
import com.torvitec.video.common.network.body.ImageScale
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import app.util2.BitmapUtils
import com.blankj.utilcode.util.ImageUtils
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

suspend fun scaleCrop(originFile: File, scale: ImageScale, viewModel: AIFigureViewModel, cropFile: File,): File {
    return try {
        val targetRatio = scale.ratioValue
        val futureTarget = Glide.with(AppContextHolder.getAppContext())
            .asBitmap()
            .load(originFile)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
        val bitmap = futureTarget.get()

        // The ratio is truncated to four decimals, so 1080x1920 gives 0.5625; compareTo ignores
        // scale, so it equals a target of 0.5625 and the file is returned untouched.
        val originRatio = BigDecimal((bitmap.width.toFloat() / bitmap.height.toFloat()).toString())
            .setScale(4, RoundingMode.DOWN)

        if (originRatio.compareTo(BigDecimal(targetRatio.toString())) == 0) {
            Glide.with(AppContextHolder.getAppContext()).clear(futureTarget)
            return originFile
        }
        val (cropW, cropH) = BitmapUtils.getCropSize(bitmap.width, bitmap.height, targetRatio)
        // This centers the crop: for a 1080x1920 bitmap with a 1080x1440 crop, left is 0 and top
        // is 240.
        val left = (bitmap.width - cropW) / 2
        val top = (bitmap.height - cropH) / 2

        val cropBitmap =
            Bitmap.createBitmap(bitmap, left, top, cropW, cropH)
        // createBitmap may return the source itself when the crop spans it entirely, so the
        // original is kept and nothing is recycled.
        if(cropBitmap == bitmap){
            Glide.with(AppContextHolder.getAppContext()).clear(futureTarget)
            originFile
        }else{
            // The old crop file is removed before saving, and the Glide target is cleared before
            // the crop bitmap is recycled.
            cropFile.delete()
            val saved = ImageUtils.save( cropBitmap, cropFile, Bitmap.CompressFormat.JPEG, false )
            Glide.with(AppContextHolder.getAppContext()).clear(futureTarget)
            cropBitmap.recycle()
            if(saved) cropFile else originFile
        }
    } catch (e: Throwable) {
        originFile
    }
}
