package ai.draw.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list spacing of the AI figure screen: side 1 puts px before each item (left), side 2 after it
 * (right).
 */
class MarginSpec(private val side: Int, private val px: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (side == 1) outRect.left = px else outRect.right = px
    }
}
