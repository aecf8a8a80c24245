package navigation

import android.app.Activity
import com.torvitec.video.activity.Main2Activity

/** Leaves the splash or paywall for the home screen. */
object ActionLogger {
    @JvmStatic
    fun start(activity: Activity) {
        Main2Activity.start(activity)
    }

    @JvmStatic
    fun log(activity: Activity) {
        Main2Activity.start(activity)
    }
}
