package popup

import android.content.Context
import android.widget.PopupWindow

/**
 * The app's popup window; its size, content and behaviour are set by the caller.
 */
class AppPopupWindow(context: Context) : PopupWindow(context)
