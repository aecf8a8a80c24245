package app.cartoon

import app.cartoon3.ModuleHandlerFactory
import app.result2.ActionResults
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import handler.invoke
import kotlinx.coroutines.CoroutineScope

/**
 * Fills the page's template list with the cartoon templates of the action's module (the photo
 * cartoon module, 100413, when the action names none); the row of the template the page opened
 * with is the selected one.
 */
class ResultLoadCoroutine(private val activity: CartoonTemplateResultActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val moduleId = activity.action.materialId?.takeIf { it.isNotEmpty() } ?: "100413"
        ModuleHandlerFactory()(moduleId).collect { result ->
            val actions = ActionResults.asList<BaseAction>(result) ?: return@collect
            val adapter = activity.adapter
            adapter.actions.clear()
            adapter.actions.addAll(actions)
            adapter.selectedPosition = actions.indexOfFirst { it.getSubId() == activity.cartoonState.templateKey }
            adapter.notifyDataSetChanged()
        }
    }
}
