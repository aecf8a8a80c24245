// Branches of PreAgeVideoInfoListener for kinds nothing in the app constructs: copies of alpha video player internals, kept out of the build.
package app.cartoon2

import app.ui.tasks.AlphaHolder
import media.HolderOwner
import widget.AlphaOverlayView

internal fun preAgeVideoInfoOtherKinds(owner: Any, what: Int) {
            run {
                // 3 = MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START
                if (what == 3) {
                    val holderOwner = owner as HolderOwner
                    val h = holderOwner.holder
                    if (h != null) {
                        val payload = h.payload
                        val alphaHolder = payload as AlphaHolder
                        val view = alphaHolder.view
                        (view as AlphaOverlayView).onVideoRenderingStart()
                    }
                }
            }
}
