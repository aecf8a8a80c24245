// Branch of PropSpacingDecoration for kind 0 (the animal props camera's prop list), which nothing in the app constructs: the props activity of this code version adds no such decoration. Kept out of the build.

package animal.props

import android.graphics.Rect
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import app.util2.ViewUtils

internal object PropSpacingDecorationLibraryKinds {
	/**
	 * decorationId 0 is the only branch: 3dp between neighbours, the activity's edge padding at
	 * both ends, and the activity's vertical padding above and below every item.
	 */
	fun getItemOffsets(decoration: RecyclerView.ItemDecoration, decorationTarget: KeyEvent.Callback, decorationId: Int, outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
		when (decorationId) {
			0 -> {
				super.getItemOffsets(outRect, view, parent, state)
				// The !! throws when the list has no layout manager.
				val itemCount = parent.getLayoutManager()!!.itemCount
				val childAdapterPosition = parent.getChildAdapterPosition(view)

				// With 5 items, position 0 gets edge padding left and 3dp right, position 4 the
				// mirror, and positions 1 to 3 get 3dp each side, so neighbours sit 6dp apart;
				// with one item this first branch wins, so its right side gets 3dp.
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
		}
	}
}
