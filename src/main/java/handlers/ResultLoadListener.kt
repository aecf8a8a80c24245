package handlers

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.torvitec.video.module.result.TemplateResultActivity

/**
 * The template result page's preview load (kind 4): the progress hides either way; once the image
 * is shown the preview counts as loaded and the save button is enabled again. Glide then shows
 * the result as usual (false).
 */
class ResultLoadListener(
    private val kind: Int,
    private val activity: TemplateResultActivity
) : RequestListener<Drawable> {

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        activity.progressBar.visibility = View.GONE
        return false
    }

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        activity.progressBar.visibility = View.GONE
        activity.isPreviewLoaded = true
        activity.getContentBinding().tvSave.isEnabled = true
        return false
    }
}
