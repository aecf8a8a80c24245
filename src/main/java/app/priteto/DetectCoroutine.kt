package app.priteto

import com.torvitec.video.module.ai.comb.PriteToActivity
import kotlinx.coroutines.CoroutineScope

class DetectCoroutine(private val activity: PriteToActivity) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Runs the same detection as PriteToViewModel.detectImage, using this activity's extra.
        activity.combModel.processDetection(action = activity.combAction, extra = activity.simpleDetectExtra)
    }
}
