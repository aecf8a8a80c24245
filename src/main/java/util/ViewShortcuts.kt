package util

import android.view.View
import app.AppContextHolder
import app.util2.ViewUtils

// Short forms of the view and string helpers in app.util2.ViewUtils.

/** The app's string resId formatted with args. */
fun getAppString(resId: Int, vararg args: Any?): String = AppContextHolder.getAppContext().getString(resId, *args)

fun hideView(view: View) = ViewUtils.hideView(view)

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}
