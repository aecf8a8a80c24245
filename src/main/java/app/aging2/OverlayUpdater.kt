/*
 * When the view has a renderer, clears the bitmaps of composition images whose keys contain
 * "image_" or "img_" and sets the renderer's frame count from the composition. In every case, it
 * then posts a dispatcher runnable to the view.
 */
package app.aging2

import app.anim.AnimComposition
import app.ui.dispatch2.RunnableDispatcher
import app.util.DensityUtils
import com.torvitec.video.module.seg.LottieSpaceView

class OverlayUpdater(private val spaceView: LottieSpaceView) {
    fun updateAnimation(composition: AnimComposition?) {
        val view = spaceView
        val renderer = view.renderer
        if (renderer != null) {
            // The composition must be non-null whenever the view has a renderer. Without a
            // renderer, null is accepted.
            val images = composition!!.images
            val iterator = images.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                val key = entry.key
                if (key.contains("image_") || key.contains("img_")) {
                    entry.value.bitmap = null
                }
            }
            renderer.frameCount = DensityUtils.round(composition.frames)
        }
        view.post(RunnableDispatcher(29, view))
    }
}
