/*
 * Routes taps on media grid cells to the owning MediaAdapter, either toggling selection unforced
 * or invoking its selectionListener.
 */
package app.album.ui

import android.view.View

class ItemClickListener(@JvmField val owner: MediaAdapter,
    @JvmField val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            // kind 0: a media item was tapped; otherwise the placeholder cell
            0 -> {
                // The tag is the position set in onBindViewHolder.
                val position = v.tag as Int
                val pictureBean = owner.album!!.items[position]
                owner.toggleSelect(pictureBean, position, false)
            }
            else -> {
                owner.selectionListener?.invoke()
            }
        }
    }
}
