/*
 * Offsets each grid cell by its column so gaps between columns are equal, the outer edges stay
 * flush, and every cell gets spacing below it.
 */
package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps of spacing pixels between the cells of a grid list.
 */
class ItemSpacingDecoration(private val list: RecyclerView, private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = (list.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val position = parent.getChildAdapterPosition(view)
        val column = if (position < 0) 0 else position % spanCount
        // Example with spanCount 3 and spacing 30: column 0 gets left 0 and right 20, column 1
        // gets 10 and 10, column 2 gets 20 and 0. Each inner gap is therefore 30. With a non-grid
        // manager both sides are 0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.bottom = spacing
    }
}
