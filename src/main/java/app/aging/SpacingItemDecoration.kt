/*
 * Sets per-item offsets for several horizontal rows and a two-column grid, with spacing acting as
 * a mode selector rather than a pixel amount. Unlisted modes, including 6, fall back to
 * RecyclerView's default zero offsets. Modes 0, 3 and 4 move their offsets to the other side for
 * right-to-left layouts.
 */
package app.aging

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util2.ViewUtils

/**
 * Item offsets for several list layouts; [spacing] picks the layout.
 */
class SpacingItemDecoration(val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(rect: Rect, view: View, recyclerView: RecyclerView, state: RecyclerView.State) {
        when (spacing) {
            // The first item has no offset; each later item gets 10dp on its leading side, left in
            // LTR and right in RTL. RTL here follows the view's layout direction alone.
            0 -> {
                val lazyValue = ViewUtils.lazyValue
                val isRtl = recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                if (recyclerView.getChildAdapterPosition(view) == 0) {
                    rect.set(0, 0, 0, 0)
                } else {
                    rect.set(if (isRtl) 0 else ViewUtils.dpToPx(10), 0, if (isRtl) ViewUtils.dpToPx(10) else 0, 0)
                }
            }
            1 -> {
                super.getItemOffsets(rect, view, recyclerView, state)
                // The result of super.getItemOffsets is overwritten. With 3dp on every side, neighbouring items
                // end up 6dp apart.
                rect.set(ViewUtils.dpToPxTruncated(3), ViewUtils.dpToPxTruncated(3), ViewUtils.dpToPxTruncated(3), ViewUtils.dpToPxTruncated(3))
            }
            // Every item but the first gets 12dp on its left, giving 12dp gaps.
            2 -> {
                if (recyclerView.getChildAdapterPosition(view) == 0) {
                    rect.set(0, 0, 0, 0)
                } else {
                    rect.set(ViewUtils.dpToPx(12), 0, 0, 0)
                }
            }
            // RTL is used only when the app flag is set and the list lays out right-to-left. The
            // result is 16dp at both outer edges and 8dp gaps. In LTR, the first item gets 16dp
            // left, the last gets 8dp left plus 16dp right, and the rest get 8dp left. A
            // single-item list matches only the first-item case, so it gets no trailing 16dp.
            3 -> {
                val context = recyclerView.context
                val lazyValue = ViewUtils.lazyValue
                // 0x400000: the app declares RTL support
                if ((context.applicationInfo.flags and 0x400000) != 0
                    && recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    val position = recyclerView.getChildAdapterPosition(view)
                    if (position == 0) {
                        rect.set(0, 0, ViewUtils.floatDpToPxTruncated(16f), 0)
                    } else if (position == recyclerView.adapter!!.itemCount - 1) {
                        rect.set(ViewUtils.floatDpToPxTruncated(16f), 0, ViewUtils.floatDpToPxTruncated(8f), 0)
                    } else {
                        rect.set(0, 0, ViewUtils.floatDpToPxTruncated(8f), 0)
                    }
                } else {
                    val position = recyclerView.getChildAdapterPosition(view)
                    if (position == 0) {
                        rect.set(ViewUtils.floatDpToPxTruncated(16f), 0, 0, 0)
                    } else if (position == recyclerView.adapter!!.itemCount - 1) {
                        rect.set(ViewUtils.floatDpToPxTruncated(8f), 0, ViewUtils.floatDpToPxTruncated(16f), 0)
                    } else {
                        rect.set(ViewUtils.floatDpToPxTruncated(8f), 0, 0, 0)
                    }
                }
            }
            // Puts an 8dp gap on the trailing side of every item except the last, left in RTL and
            // right in LTR.
            4 -> {
                val gap = ViewUtils.dpToPxInContext(8, recyclerView.context)
                // 0x400000: the app declares RTL support
                if ((0x400000 and recyclerView.context.applicationInfo.flags) != 0
                    && recyclerView.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
                    val position = recyclerView.getChildAdapterPosition(view)
                    if (position == recyclerView.adapter!!.itemCount - 1) {
                        rect.set(0, 0, 0, 0)
                    } else {
                        rect.set(gap, 0, 0, 0)
                    }
                } else {
                    val position = recyclerView.getChildAdapterPosition(view)
                    if (position == recyclerView.adapter!!.itemCount - 1) {
                        rect.set(0, 0, 0, 0)
                    } else {
                        rect.set(0, 0, gap, 0)
                    }
                }
            }
            // Every item but the first gets 48dp on its left.
            5 -> {
                if (recyclerView.getChildAdapterPosition(view) == 0) {
                    rect.set(0, 0, 0, 0)
                } else {
                    rect.set(ViewUtils.dpToPx(48), 0, 0, 0)
                }
            }
            // With gap 16dp: position 0 gets left 0 and top 16; position 1 gets left 8 and top 16;
            // position 2 gets left 0 and top 0. All items get 8dp at the bottom and none on the
            // right.
            7 -> {
                val position = recyclerView.getChildAdapterPosition(view)
                val gap = ViewUtils.dpToPxInContext(16, view.context)
                rect.left = if (position % 2 == 0) 0 else gap / 2
                rect.right = 0
                rect.top = if (position < 2) gap else 0
                rect.bottom = gap / 2
            }
            else -> super.getItemOffsets(rect, view, recyclerView, state)
        }
    }
}
