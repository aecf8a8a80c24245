/*
 * Calls a on any view, and calls c only for ViewGroup instances.
 */
package app.view

import android.view.View
import android.view.ViewGroup
import ga.l_2
import ga.y_2
import app.view.Z_2

internal suspend fun l_2.viewGroupAction(view: View) {
    a(view)
    if (view is ViewGroup) {
        c(y_2(Z_2(view)))
    }
}
