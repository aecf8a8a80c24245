package viewext

import android.view.View
import app.util2.ViewUtils

/** A click listener that lets through one click at a time (ViewUtils.setClickAction). */
fun View.setSingleClickListener(listener: (View) -> Any?) = ViewUtils.setClickAction(this) { listener(it) }
