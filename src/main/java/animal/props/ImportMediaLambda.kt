/*
 * Turns a picked media Uri into a file and starts exporting the prop image with the selected prop.
 */
package animal.props

import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import com.torvitec.video.module.action.AnimalPropsAction
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import kotlinx.coroutines.CoroutineScope

class ImportMediaLambda(
    private val uri: Uri,
    private val activity: AnimalPropsCameraVideoActivity
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // If the Uri does not resolve to an existing regular file, failure is reported and nothing
        // else runs.
        val file = UriUtils.uri2File(uri)
            ?.takeIf { it.isFile && it.exists() }
            ?: run {
                activity.handleFailure()
                return
            }
        // The camera is released before the export starts.
        activity.videoModel.releaseCamera()
        activity.actionHolder.value.setExtraData(file)
        // Throws ClassCastException if the action is not an AnimalPropsAction. selectedIndex must
        // be a valid index into the prop list. The front/back flag is true only when cameraIndex
        // is 0.
        activity.viewModelHolder.value.exportPropImage(
            activity, activity.actionHolder.value as AnimalPropsAction,
            activity.propList.value[activity.selectedIndex],
            activity.videoModel.cameraIndex == 0,
            activity.maxDuration.toInt()
        )
    }
}
