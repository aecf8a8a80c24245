package animal.face.morph

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull

/**
 * Saves the result screen's output once the save dialog has picked it (the pending video, or else a
 * capture of the content): the first item of getContentBindingInfo goes to requestSave.
 */
class RefreshResultTask(unused: Any?, private val activity: AnimalResultActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        activity.getContentBindingInfo().firstOrNull()?.let { activity.requestSave(it) }
    }
}
