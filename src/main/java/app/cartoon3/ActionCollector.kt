/*
 * Merges the action lists of two results into one CartoonSuccess emitted to the collector, with
 * caseIndex choosing how. Case 1 sets a face index on each action from its tag before merging.
 * Case 2 builds a fixed selection from template actions and filtered actions of both sources. Any
 * other value just joins both lists. Each branch emits one result, with sourceA's actions ahead of
 * sourceB's, and skips a source that has no list.
 */
package app.cartoon3

import app.remote.TemplateActionFactory
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Result
import app.util2.ViewUtils
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.PhotoFaceAgingAction
import kotlinx.coroutines.flow.FlowCollector

// Joins the actions of two results into one success result; case 1 sets up the
// actions first, case 2 builds a fixed selection from templates and both sources.
internal class ActionCollector(private val caseIndex: Int) {
    suspend fun invoke(collector: FlowCollector<Any?>, sourceA: Result, sourceB: Result) {
        when (caseIndex) {
            1 -> {
                val list = ArrayList<BaseAction>()
                // Every action from sourceA must be a DynamicFaceAction, or the cast throws. The
                // tag loses "style" ignoring case, so "Style3" leaves "3" as the face-index text,
                // and 0 is passed as the first argument of parseIntOrDefault.
                ActionResults.asList<BaseAction>(sourceA)?.let { actions ->
                    actions.forEach { action ->
                        val dynamic = action as com.torvitec.video.module.action.DynamicFaceAction
                        (dynamic).faceIndex = ViewUtils
                            .parseIntOrDefault(0, action.tag.orEmpty().replace("style", "", true))
                    }
                    list.addAll(actions)
                }
                ActionResults.asList<BaseAction>(sourceB)?.let { actions ->
                    actions.forEach { action ->
                        val funny = action as com.torvitec.video.module.action.FunnyFaceAction
                        val tag = action.tag.orEmpty()
                        // For "style2|code:ab", groups is ["style2", "code:ab"], so styleCode is
                        // "ab" and the action is named "ab" and flipped. remaining then becomes
                        // "style2", which gives the face-index text "2". A plain "style5" has no
                        // second group, so it keeps its whole tag.
                        val groups = tag.split("|")
                        // A tag like "styleN|code:X" carries an extra code after the separator
                        val styleCode = (groups.getOrNull(1))?.replace("code:", "", false)
                        var remaining = tag
                        if (styleCode != null) {
                            funny.actionName = styleCode
                            funny.flipped = true
                            remaining = tag.substringBeforeLast("|")
                        }
                        funny.faceIndex = ViewUtils.parseIntOrDefault(0, remaining.replace("style", "", true))
                    }
                    list.addAll(actions)
                }
                collector.emit(CartoonSuccess(list))
            }

            2 -> {
                ActionResults.asList<BaseAction>(sourceA)?.size
                ActionResults.asList<BaseAction>(sourceB)?.size
                val list = ArrayList<BaseAction>()
                // The emitted order is: the templates of "100005"; then the first "100001"
                // template whose materialId is "100001", if there is one; then sourceA's aging
                // actions at age 80; then sourceB's VideoCartoonAction entries whose label holds
                // style7 or style31.
                list.addAll(TemplateActionFactory.loadTemplateActions("100005"))
                val aging100001Pool = TemplateActionFactory.loadTemplateActions("100001")
                val aging = aging100001Pool.firstOrNull { it.materialId == "100001" }
                if (aging != null) {
                    list.add(aging)
                }
                ActionResults.asList<BaseAction>(sourceA)?.let { pool ->
                    list.addAll(pool.filter { it is PhotoFaceAgingAction && it.ageValue == 80 })
                }
                ActionResults.asList<BaseAction>(sourceB)?.let { pool ->
                    list.addAll(pool.filter { action ->
                        action is com.torvitec.video.module.action.VideoCartoonAction &&
                            (action.label?.contains("style7") == true ||
                                action.label?.contains("style31") == true)
                    })
                }
                list.size
                collector.emit(CartoonSuccess(list))
            }

            else -> {
                val list = ArrayList<BaseAction>()
                // asListOr gets null as its fallback, so a source without a list adds nothing to
                // the merge.
                val dList = ActionResults.asListOr<BaseAction>(sourceA, null as? List<BaseAction>)
                if (dList != null) {
                    list.addAll(dList)
                }
                val fList = ActionResults.asListOr<BaseAction>(sourceB, null as? List<BaseAction>)
                if (fList != null) {
                    list.addAll(fList)
                }
                collector.emit(CartoonSuccess(list))
            }
        }
    }
}
