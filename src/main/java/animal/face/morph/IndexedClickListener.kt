package animal.face.morph

import android.view.View

/**
 * The click of one row of AnimalFaceAdapter (kind 1: an effect row): hands the row's item to the
 * adapter's selection listener.
 */
class IndexedClickListener(
    private val adapter: AnimalFaceAdapter,
    private val position: Int,
    private val kind: Int
) : (View) -> Any? {

    override fun invoke(view: View): Any? = adapter.clickListener.invoke(adapter.currentList[position])
}
