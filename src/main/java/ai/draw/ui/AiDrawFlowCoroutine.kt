package ai.draw.ui

import collector.ActivityCollector
import com.torvitec.video.module.ai.draw.AIDrawActivity

internal suspend fun aiDrawFlowCoroutine(activity: AIDrawActivity) {
    activity.run {
        // Suspends while collecting, and every value goes to ActivityCollector(3, activity).
        viewModelLazy.value.actionFlow.collect(ActivityCollector(3, activity))
    }
}
