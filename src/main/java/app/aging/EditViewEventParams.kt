package app.aging

import analytics.AnalyticsEvent
import com.torvitec.video.module.aging.AgingResultActivity

/** Fills the f000_material_edit_view event of a tab switch: the action and the tab picked. */
class EditViewEventParams(private val activity: AgingResultActivity, private val isPrimary: Boolean) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.statKey = activity.action.statKey
        event.materialId = activity.action.materialId
        event.type = if (isPrimary) "image" else "video"
    }
}
