package app.priteto

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvitec.video.module.ai.comb.PriteToView

/**
 * The load listener of PriteToView's image: a failure shows the retry text (setError(true)); a
 * loaded image ends the loading views (reset). loadedBefore is the view's loaded flag as read when
 * the load started. Neither callback consumes the event, so Glide still sets the drawable.
 */
class PriteToImageListener(private val view: PriteToView, private val loadedBefore: Boolean) :
    RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        view.setError(true)
        return false
    }

    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean {
        view.reset()
        return false
    }
}
