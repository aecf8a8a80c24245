package flowcombine

import app.remote.TemplateActionFactory
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.activity.HomeViewModel
import com.torvitec.video.activity.TabState
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import model.ActionCategory
import model.ActionGroup
import model.ActionItem

/**
 * The home groups' flows combined: once every group has emitted, and again on each later emission,
 * the Top group is rebuilt from the category groups and the home state is emitted. Kind 3 (the only
 * kind the app builds, from HomeViewModel) takes the view model as [owner].
 */
class CombinedFlow(private val kind: Int, private val flows: Array<Flow<*>>, private val owner: Any?) : Flow<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (kind) {
            3 -> combine(flows.map { it as Flow<ActionGroup> }) { groups -> rebuildTop(groups, owner as HomeViewModel) }
                .collect(collector)
            else -> throw IllegalStateException("CombinedFlow kind $kind has no branch")
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun rebuildTop(groups: Array<ActionGroup>, viewModel: HomeViewModel): TabState {
        // This rebuilds the first tab from scratch. The clear is needed so that a repeated
        // emission does not duplicate entries. It requires tabs.value to hold at least one
        // tab.
        val basicGroup = (viewModel.tabs.value as List<ActionGroup>)[0].apply { items.clear() }

        // Each category adds at most once per pass, in the categories' declared order.
        ActionCategory.entries.forEach { category ->
            val animal =
                groups.firstOrNull { it.category == ActionCategory.Animal && category == ActionCategory.Animal }
            if (animal != null) {
                val item = animal.items.find { it.action.getActionId() == "animal_face" }
                if (item != null) {
                    item.iconRes = R.drawable.ic_liveface
                    item.animRes = 2131755038
                    item.title = ViewUtils.getString(R.string.Animated_Faces)
                    basicGroup.addItem(item)
                }
            }
            val timeMagic =
                groups.firstOrNull { it.category == ActionCategory.TimeMagic && category == ActionCategory.TimeMagic }
            if (timeMagic != null) {
                val item =
                    timeMagic.items.find {
                        val act = it.action
                        // Of all the aging templates, only the one with age 80 is
                        // promoted.
                        act.getActionId() == "photo_face_aging" && (act as? PhotoFaceAgingAction)?.ageValue == 80
                    }
                if (item != null) {
                    item.iconRes = R.drawable.ic_time_machine
                    item.animRes = 2131755037
                    item.title = ViewUtils.getString(R.string.Find_My_Future)
                    basicGroup.addItem(item)
                }
            }
            ActionCategory.Baby.takeIf { it == category }?.let {
                // Icon, animation and title are set on every mapped template, but only the
                // one with id baby_predict is added.
                TemplateActionFactory.loadTemplateActions("100006").map { ActionItem(it) }.apply {
                    forEach {
                        it.iconRes = R.drawable.ic_baby
                        it.animRes = 2131755039
                        it.title = ViewUtils.getString(R.string.AGBaby_Title)
                    }
                }.find { it.action.getActionId() == "baby_predict" }?.let { basicGroup.items.add(it) }
            }
            ActionCategory.Constellation.takeIf { it == category }?.let {
                TemplateActionFactory.loadTemplateActions("100005").map { ActionItem(it) }.apply {
                    forEach {
                        it.iconRes = R.drawable.ic_constellation
                        it.animRes = 2131755040
                        it.title = ViewUtils.getString(R.string.Couple_constellations_des)
                    }
                }.find { it.action.getActionId() == "constellation" }
                    ?.let { basicGroup.items.add(it) }
            }
            // Unlike the other entries, this one does not come from the incoming groups. A
            // new preset body-editor action (body style 7602) is built on every pass.
            ActionCategory.Muscles.takeIf { it == category }?.let {
                val muscleAction =
                    AiNorbeVelAction().apply {
                        featureId = "7602"
                        isEditing = true
                    }
                basicGroup.items.add(
                    ActionItem(muscleAction).apply {
                        iconRes = R.drawable.icon_muscles
                        animRes = 2131755041
                        title = ViewUtils.getString(R.string.New_Description)
                    },
                )
            }
        }
        // The TabState is built from the view model's Top and category groups, which the
        // group flows and the pass above filled in place.
        return viewModel.tabAdapter.let { TabState(it.groups, it.selection, false) }
    }
}
