package guide

import android.app.Activity
import android.content.Context

/** The splash's paywall guide, opened through app.subscribe.SubscribeHelper. */
object SubscribeHelper {
    /** Opens the start paywall (scene 1); onGuideFinish gets false when none opens (the caller goes on home). */
    fun showGuide(context: Context, guideType: Int, onGuideFinish: (Boolean) -> Unit) {
        app.subscribe.SubscribeHelper.`launchSubscribe$default`(context as Activity, 1, null, null, onGuideFinish, 32)
    }
}
