package ai.draw.ui

import app.result2.Failure
import com.torvitec.video.R
import com.torvitec.video.module.ai.draw.AIDrawActivity

internal suspend fun aiDrawFlowCoroutine(activity: AIDrawActivity) {
    activity.run {
        // Suspends while collecting: a failure of the page's handler ends the progress and shows
        // the tips dialog (the handler's own collector class, collector.ActivityCollector, is
        // nowhere in the tree).
        (viewModelLazy.value as DrawActionHandler).actionFlow.collect { state ->
            if (state is Failure) {
                cancelProgress()
                showTipsDialog(R.string.generate_failed_try_again)
            }
        }
    }
}
