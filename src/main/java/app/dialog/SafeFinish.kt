package app.dialog

import android.app.Activity
import android.content.ContextWrapper
import android.view.View

/** Finishes the activity this view lives in, unless it is already finishing or there is none. */
fun View.safeFinish() {
    var context = context
    while (context is ContextWrapper && context !is Activity) {
        context = context.baseContext
    }
    (context as? Activity)?.takeIf { !it.isFinishing }?.finish()
}
