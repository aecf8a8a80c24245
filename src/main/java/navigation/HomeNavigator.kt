package navigation

import android.app.Activity
import android.content.Intent
import com.torvitec.video.activity.Main2Activity

/**
 * Goes back to the home screen: the running Main2Activity comes to the front and the screens
 * above it close.
 */
object HomeNavigator {
    @JvmStatic
    fun backToHome(activity: Activity) {
        val intent = Intent(activity, Main2Activity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
        activity.startActivity(intent)
    }
}
