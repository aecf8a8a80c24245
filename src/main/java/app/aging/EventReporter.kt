package app.aging

import android.view.View

/**
 * Click on the age chip at [position] (kind 0): it becomes the selected chip and goes to the
 * adapter's listener.
 */
class EventReporter(private val adapter: AgingAdapter, private val position: Int, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        val previous = adapter.selectedPosition
        adapter.selectedPosition = position
        adapter.notifyItemChanged(previous)
        adapter.notifyItemChanged(position)
        adapter.listener.invoke(adapter.currentList[position])
    }
}
