package animal.props

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import com.torvitec.video.module.gif.ClipVideoLayout
import com.torvitec.video.module.gif.GifEditorActivity
import app.util2.ViewUtils

/**
 * decorationId picks the layout: 0 props camera list, 1 clip strip, anything else gif editor;
 * decorationTarget must match or the casts throw.
 */
class PropSpacingDecoration(val decorationTarget: KeyEvent.Callback, val decorationId: kotlin.Int) : RecyclerView.ItemDecoration() {
	override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		when (decorationId) {
			0 -> {
				super.getItemOffsets(outRect, view, parent, state)
				val itemCount = parent.getLayoutManager()!!.itemCount
				val childAdapterPosition = parent.getChildAdapterPosition(view)

				// First item takes edge padding on its left, last on its right, inner sides 3dp,
				// so neighbours sit 6dp apart. A single item only gets the left edge.
				if (childAdapterPosition == 0) {
					outRect.set(
						(decorationTarget as AnimalPropsCameraVideoActivity).edgePaddingLazy.value.toInt(),
						AnimalPropsCameraVideoActivity.verticalPaddingOf(decorationTarget as AnimalPropsCameraVideoActivity).toInt(),
						ViewUtils.dpToPx(3),
						AnimalPropsCameraVideoActivity.verticalPaddingOf(decorationTarget as AnimalPropsCameraVideoActivity).toInt()
					)
				} else if (childAdapterPosition == itemCount - 1) {
					outRect.set(
						ViewUtils.dpToPx(3),
						AnimalPropsCameraVideoActivity.verticalPaddingOf(decorationTarget as AnimalPropsCameraVideoActivity).toInt(),
						(decorationTarget as AnimalPropsCameraVideoActivity).edgePaddingLazy.value.toInt(),
						AnimalPropsCameraVideoActivity.verticalPaddingOf(decorationTarget as AnimalPropsCameraVideoActivity).toInt()
					)
				} else {
					outRect.set(
						ViewUtils.dpToPx(3),
						AnimalPropsCameraVideoActivity.verticalPaddingOf(decorationTarget as AnimalPropsCameraVideoActivity).toInt(),
						ViewUtils.dpToPx(3),
						AnimalPropsCameraVideoActivity.verticalPaddingOf(decorationTarget as AnimalPropsCameraVideoActivity).toInt()
					)
				}
			}
			1 -> {
				val childAdapterPosition = parent.getChildAdapterPosition(view)

				// Only the two ends are offset here; inner items get no spacing at all.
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
				val itemCount = parent.getLayoutManager()!!.itemCount
				val childAdapterPosition = parent.getChildAdapterPosition(view)

				// Same end rule as case 0, but inner sides get no gap and vertical padding comes
				// from scaleOf.
				if (childAdapterPosition == 0) {
					outRect.set(
						(decorationTarget as GifEditorActivity).edgePaddingLazy.value.toInt(),
						GifEditorActivity.scaleOf(decorationTarget as GifEditorActivity).toInt(),
						0,
						GifEditorActivity.scaleOf(decorationTarget as GifEditorActivity).toInt()
					)
				} else if (childAdapterPosition == itemCount - 1) {
					outRect.set(
						0,
						GifEditorActivity.scaleOf(decorationTarget as GifEditorActivity).toInt(),
						(decorationTarget as GifEditorActivity).edgePaddingLazy.value.toInt(),
						GifEditorActivity.scaleOf(decorationTarget as GifEditorActivity).toInt()
					)
				} else {
					outRect.set(
						0,
						GifEditorActivity.scaleOf(decorationTarget as GifEditorActivity).toInt(),
						0,
						GifEditorActivity.scaleOf(decorationTarget as GifEditorActivity).toInt()
					)
				}
			}
		}
	}
}
