/*
 * Forwards a style item click to StyleAdapter, reading the item position from the clicked view's
 * tag.
 */
package ai.draw.ui

import android.view.View

class DialogClickListener(val code: Int, val tag: Any?) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (code) {
            0 -> {
                view?.let { it ->
                    val pos = it.tag as Int
                    val me = tag as StyleAdapter
                    me.styleListener.invoke(pos, me.currentList[pos])
                }
            }

        }
    }
}
