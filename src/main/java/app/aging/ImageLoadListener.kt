package app.aging

import android.graphics.drawable.Drawable
import app.priteto.WatermarkDialogFragment
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * The load listener of the watermark dialog's result image (kind 1, the only one the app builds):
 * once the image is shown the save button turns fully opaque, which is when its click saves (see
 * ViewClickLambda kind 0). A failed load leaves it as it is. Neither callback consumes the event.
 */
class ImageLoadListener(private val kind: Int, private val fragment: WatermarkDialogFragment) :
    RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean =
        false

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        fragment.binding?.btnSave?.alpha = 1f
        return false
    }
}
