package app.report

import analytics.AnalyticsEvent
import com.torvitec.video.module.action.AIStyleAction
import com.torvitec.video.module.ai.figure.AIFigure2Activity

/**
 * Fills the AI figure's create event: the chosen style's stat key and material id, and whether
 * the prompt comes with a picture ("image") or alone ("text").
 */
class CreateEventParams(private val action: AIStyleAction, private val activity: AIFigure2Activity) :
    (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.statKey = action.statKey
        event.materialId = action.materialId
        event.type = if (activity.viewModel.imageFilePath.value != null) "image" else "text"
    }
}
