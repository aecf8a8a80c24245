/*
 * Turns a picked image URI into a file-backed detection request and hands it to the dialog with
 * the current predict action.
 */
package app.baby.predict

import android.net.Uri
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import com.blankj.utilcode.util.UriUtils

suspend fun BabyPredictActivity.photoUploadCoroutine(uri: Uri) {
    val extra = SimpleDetectExtra(UriUtils.uri2File(uri), uri.toString(), true)
    dialogLazy.value.detectAndAnimate(predictAction, extra)
}
