package util

import android.view.View
import app.util2.ViewUtils
import org.greenrobot.eventbus.EventBus

/**
 * Screen helpers: event bus registration and posting, click actions and app strings.
 */
object CommonUtils {
    @JvmStatic
    fun register(subscriber: Any) {
        EventBus.getDefault().register(subscriber)
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        EventBus.getDefault().unregister(subscriber)
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    /** A click action that runs only when clicks are allowed (ViewUtils.setClickAction). */
    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) {
        ViewUtils.setClickAction(view) { action() }
    }

    @JvmStatic
    fun getString(resId: Int): String = ViewUtils.getString(resId)
}
