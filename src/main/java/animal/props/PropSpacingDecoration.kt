/*
 * Sets the edge offsets for list items. The first item gets a leading inset, the last gets a
 * trailing one, and middle items get no end inset. The size comes from decorationTarget: the clip
 * layout's item left offset, or the gif editor's half item width, which also adds top and bottom
 * margins of one item width to every item.
 */
package animal.props

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.module.gif.ClipVideoLayout
import com.torvitec.video.module.gif.GifEditorActivity

/**
 * decorationId picks the layout: 1 clip strip, anything else gif editor (kind 0, the props camera
 * list, is in PropSpacingDecorationLibraryKinds, out of the build: nothing builds it);
 * decorationTarget must match or the casts throw.
 */
class PropSpacingDecoration(val decorationTarget: KeyEvent.Callback, val decorationId: kotlin.Int) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		when (decorationId) {
			1 -> {
				// A view that is being removed reports -1 here and falls to the middle-item case.
				// In a one-item list the first branch wins, so only the left inset is set.
				val childAdapterPosition = parent.getChildAdapterPosition(view)

				if (childAdapterPosition == 0) {
					outRect.set(ClipVideoLayout.itemLeftOf(decorationTarget as ClipVideoLayout).toInt(), 0, 0, 0)
				} else if (childAdapterPosition == parent.getAdapter()!!.itemCount - 1) {
					outRect.set(0, 0, ClipVideoLayout.itemLeftOf(decorationTarget as ClipVideoLayout).toInt(), 0)
				} else {
					outRect.set(0, 0, 0, 0)
				}
			}
			else -> {
				super.getItemOffsets(outRect, view, parent, state)
				// Here the count comes from the layout manager, not from the adapter as in case 1.
				val itemCount = parent.getLayoutManager()!!.itemCount
				val childAdapterPosition = parent.getChildAdapterPosition(view)

				if (childAdapterPosition == 0) {
					// halfItemWidth.value must hold a Float, or the cast throws. For example,
					// 80.5f gives a left inset of 80.
					outRect.set(
						((decorationTarget as GifEditorActivity).halfItemWidth.value as Float).toInt(),
						(decorationTarget as GifEditorActivity).itemWidth.toInt(),
						0,
						(decorationTarget as GifEditorActivity).itemWidth.toInt()
					)
				} else if (childAdapterPosition == itemCount - 1) {
					outRect.set(
						0,
						(decorationTarget as GifEditorActivity).itemWidth.toInt(),
						((decorationTarget as GifEditorActivity).halfItemWidth.value as Float).toInt(),
						(decorationTarget as GifEditorActivity).itemWidth.toInt()
					)
				} else {
					outRect.set(
						0,
						(decorationTarget as GifEditorActivity).itemWidth.toInt(),
						0,
						(decorationTarget as GifEditorActivity).itemWidth.toInt()
					)
				}
			}
		}
	}
}
