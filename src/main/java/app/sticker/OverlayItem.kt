package app.sticker

import android.graphics.Rect

/**
 * What the drawer's base images (StickerBitmap) and stickers (StickerItem) share: the rects they
 * are laid out against. On screen an item lays out in [boundsRect] (the view); the copies made for
 * export set [alternateRect] and lay out in [drawRect] (the export size), rescaling the matrix
 * saved on screen by the ratio of the two.
 */
open class OverlayItem {
    val boundsRect = Rect()
    val drawRect = Rect()
    val viewRect = Rect()
    var alternateRect = false

    /** An export copy: it restores the saved matrix and gets no border or hint. */
    val hasBadge: Boolean
        get() = alternateRect
    val isRestored: Boolean
        get() = alternateRect

    /** The rect the item lays out in now. */
    fun getBounds(): Rect = if (alternateRect) drawRect else boundsRect

    fun getContainerRect(): Rect = getBounds()

    /** The rect the saved matrix was recorded in. */
    fun getSourceBounds(): Rect = boundsRect

    val displayBounds: Rect
        get() = getContainerRect()
    @get:JvmName("sourceBoundsRect")
    val sourceBounds: Rect
        get() = getSourceBounds()
}
