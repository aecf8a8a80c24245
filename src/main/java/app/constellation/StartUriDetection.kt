/*
 * Starts detection for a photo uri. It records the requested gender on the shared action, then
 * runs detectAndAnimate on the file behind the uri, labelled by the uri string.
 */
package app.constellation

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.torvitec.video.module.constellation.ConstellationActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.CoroutineScope

class StartUriDetection(
    private val activity: ConstellationActivity,
    private val request: PhotoGender,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        // The gender is set first so that the action passed below already carries it.
        activity.action.gender = request.gender
        activity.viewModel.detectAndAnimate(
            action = activity.action, extra = SimpleDetectExtra(
                file = UriUtils.uri2File(uri),
                label = uri.toString(),
                enabled = true
            )
        )
    }

}
