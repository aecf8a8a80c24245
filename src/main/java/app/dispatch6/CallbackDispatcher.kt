/*
 * Routes three callback interfaces to one stored target, which each method casts to the type it
 * expects: an animation image request, a consent form load failure and a carousel position change.
 * Only the method that matches the target's actual type can succeed; any other throws
 * ClassCastException at its cast.
 */
package app.dispatch6

import android.graphics.Bitmap
import com.airbnb.lottie.ImageAssetDelegate as BitmapProvider
import com.airbnb.lottie.LottieImageAsset as ImageAsset
import app.carousel.CarouselPositionListener
import app.funny.cartoon.VideoExporter
import com.torvitec.video.module.gif.GifEditorActivity
import app.util.compat.MultiHolder
import com.google.android.ump.FormError as FormLoadError
import com.google.android.ump.UserMessagingPlatform.OnConsentFormLoadFailureListener as FormLoadFailureListener

class CallbackDispatcher(
    private val kind: Int,
    private val target: Any?,
) : FormLoadFailureListener, BitmapProvider, CarouselPositionListener {

    /**
     * Matches by substring and tests img_0 first, so a file name containing both markers returns
     * the source bitmap, while a name with neither yields null.
     */
    override fun fetchBitmap(asset: ImageAsset): Bitmap? {
        val self = target as VideoExporter

        return when {
            asset.fileName.contains("img_0") -> {
                return self.sourceBitmap
            }

            asset.fileName.contains("img_1") -> {
                return self.funnyBitmap
            }

            else -> null
        }
    }
    override fun onConsentFormLoadFailure(error: FormLoadError) {
        val self = target as MultiHolder
        self.dispatchSplashResult(error)
    }

    override fun onPositionChanged(index: Int) {
        val activity = target as GifEditorActivity
        if (activity.playButton.isSelected()) {
            activity.currentIndex = index
            activity.showCurrentFrame()
        }
    }
}
