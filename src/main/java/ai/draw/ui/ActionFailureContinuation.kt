/*
 * Serves as a suspend (collector, value) callback whose invoke dispatches on caseId to one of four
 * unrelated bodies. Case 6 turns a throwable into a logged, reported failure result and sends it
 * to a handler's channel. Case 13 feeds two combined values through a suspend function held in
 * receiver. Case 11 rebuilds the first home tab's items from category groups and template actions,
 * then emits a TabState. Every other id emits the first SaveResult, or null when its flags and
 * payload disagree. The action field is set only by the secondary constructor, and case 6 reads
 * it.
 */
package ai.draw.ui

import app.baby.predict.BabyPredictHandler
import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.action.BaseAction
import kotlinx.coroutines.flow.FlowCollector
import app.log.ActionLogger
import app.result2.ActionResults
import app.result.SaveResult
import app.remote.TemplateActionFactory
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.activity.HomeViewModel
import com.torvitec.video.activity.TabState
import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import model.ActionCategory
import model.ActionGroup
import model.ActionItem

/**
 * Shared body of several flow `catch` / `combine` / `transform` blocks; [caseId] selects which one runs.
 */
class ActionFailureContinuation(
    private val caseId: Int,
    private val receiver: Any?,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {

    // Action captured by the failure handlers that report to a shared flow instead of the collector (cases 6 and 9).
    private var action: BaseAction? = null

    /**
     * Only this constructor sets action. An instance built through the primary constructor keeps
     * it null, so case 6 would throw at its cast.
     */
    constructor(action: BaseAction, receiver: Any?, caseId: Int) : this(caseId, receiver) {
        this.action = action
    }

    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // Safe cast: any value that is not a Throwable becomes null here. Only case 6 reads it,
        // and it asserts the value is non-null.
        val failure = value as? Throwable
        when (caseId) {
            6 -> {
                val handler = receiver as BabyPredictHandler
                // The default text covers a throwable whose message is null.
                val message = failure!!.message ?: "baby request failed !!!"
                val crashReporter = failure.stackTraceToString()
                val action = this.action as BabyPredictAction

                ActionLogger.logFailure(action, "", message)
                action.reportFailure(crashReporter)
                    // The result goes to the handler's channel rather than to collector, so this
                    // case emits nothing downstream.
                    val data = ActionResults.failure(0, action, message)
                    handler.channel.emit(data)
            }
            13 -> {
                // Combines the two latest values with the wrapped suspend transform.
                val values = value as Array<Any?>
                // Elements 0 and 1 are passed in that order to the suspend function held in
                // receiver, and any further elements are ignored.
                val stats = values[0]
                val action = values[1]
                val v = (receiver as suspend (Any?, Any?) -> Any?).invoke(stats, action)
                collector.emit(v)
            }
            11 -> {
                val groups = value as Array<ActionGroup>
                val viewModel = receiver as HomeViewModel
                // The first tab's group is emptied and then refilled below, so repeated runs do
                // not pile up items.
                val basicGroup = (viewModel.tabs.value as List<ActionGroup>)[0].apply { items.clear() }

                // Each pass adds only the entry matching the current category, so the basic group
                // follows the declaration order of ActionCategory. A category absent from groups,
                // or one with no matching item, adds nothing.
                ActionCategory.entries.forEach { category ->
                    val animal =
                        groups.firstOrNull { it.category == ActionCategory.Animal && category == ActionCategory.Animal }
                    if (animal != null) {
                        // The found item is changed in place, so its new icon, animation and title
                        // also show on the same object inside the source group.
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
                                // Only the aging entry whose ageValue is 80 qualifies, and entries
                                // with the same id but other ages are skipped.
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
                        // Every loaded template gets the baby visuals, yet only the first item
                        // whose id is baby_predict is added, through items.add rather than
                        // addItem.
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
                    ActionCategory.Muscles.takeIf { it == category }?.let {
                        // Unlike the other entries, this one is built fresh on each run instead of
                        // being taken from groups or templates.
                        val muscleAction =
                            AiNorbeVelAction().apply {
                                featureId = "7602"
                                pendingFlag = true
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
                // The emitted state takes its groups and selection from tabAdapter, with the third
                // argument fixed to false.
                viewModel.tabAdapter
                    .let { TabState(it.groups, it.selection, false) }
                    .also { collector.emit(it) }
            }
            else -> {
                // Only the first element is examined, and the rest are ignored.
                val result = value as Array<SaveResult?>
                val data = result[0]
                // A result passes only when its flags agree with its payload: a failed save with
                // no result, or a successful save with a result. For example, isSaveSuccess with a
                // null result emits null instead.
                if (data != null &&
                    (
                        (data.isSaveFail && data.result == null) ||
                            (
                                data.isSaveSuccess &&
                                    data.result != null
                                )
                        )
                ) {
                    collector.emit(data)
                } else {
                    collector.emit(null)
                }
            }
        }
    }
}
