/*
 * Runs decodeAndProcess on the activity's first picture, using its absolute path as the label and
 * enabled set to false. firstPicFile must be set before invoke, or it throws.
 */
package app.constellation

import com.torvitec.video.module.constellation.ConstellationActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.CoroutineScope

/**
 * 检测加载的文件
 */
internal class DetectLocalFile(
    private val activity: ConstellationActivity
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        activity.viewModel.decodeAndProcess(
            action = activity.action,
            extra = SimpleDetectExtra(
                file = activity.firstPicFile!!,
                label = activity.firstPicFile!!.absolutePath,
                enabled = false
            )
        )
    }

}
