package androidx.emoji2.text

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.airbnb.lottie.LottieImageAsset
import com.airbnb.lottie.utils.Utils
import java.io.File

/**
 * The app's own class filed under this package: serves the image assets of a Lottie template
 * unpacked to a folder (context is the app's, for assets the composition loads by name).
 * fromAssets is the callers' flag; the frame images are always read from the folder.
 */
class AssetSource(val context: Context, val fromAssets: Boolean) {

    /** The asset's image (asset.fileName inside dir), scaled to the asset's size; null if unreadable. */
    fun loadImage(dir: String, asset: LottieImageAsset): Bitmap? {
        val bitmap = BitmapFactory.decodeFile(File(dir, asset.fileName).absolutePath) ?: return null
        return Utils.resizeBitmapIfNeeded(bitmap, asset.width, asset.height)
    }
}
