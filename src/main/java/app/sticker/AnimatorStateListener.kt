package app.sticker

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util2.ViewUtils

/** Redraws the drawer once a settle animation of [view] ends or is cancelled. */
class AnimatorStateListener(val view: StickerBitmap, val tag: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        ViewUtils.postEvent(StickerEvent(4, tag))
    }
}
