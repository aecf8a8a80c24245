package app.dispatch6

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/** FaceImageAnalyzer's failure listener (kind 0, the only one the app builds): logs the failed detection. */
class AppOpenCallback(private val kind: Int, private val analyzer: FaceImageAnalyzer) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.v("LogTagForTest", "Face detection failed", e)
    }
}
