/*
 * Runs one AI draw generation as a suspending function of a coroutine scope, in this order: show
 * progress, send the request, close progress, then open the result page or show the failure tips.
 */
package ai.draw.ui

import android.content.Intent
import app.result2.ActionResults
import com.torvitec.video.R
import com.torvitec.video.common.network.body.AiDrawRequestBody
import com.torvitec.video.module.action.AIDrawAction
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The AI draw page's generation (AiDrawClickHandler): the prompt drawn by the backend while the
 * progress dialog shows; the drawn image opens the result page, a failure the tips dialog.
 */
class StateCollectContinuation(
    private val activity: AIDrawActivity,
    private val prompt: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val action = activity.actionLazy.value as AIDrawAction
        activity.showProgressDialog()
        // The request runs on the IO dispatcher while invoke resumes on the caller's context;
        // first() takes only the first emitted value and then stops collecting.
        val result = flow<Any?> { aiDrawRequestCoroutine(action, AiDrawRequestBody(prompt = prompt), this) }
            .flowOn(Dispatchers.IO)
            .first()
        // Closed before the branch, so the dialog goes away on both success and failure.
        activity.cancelProgress()
        // Any result that is not an AIDrawResultState, including the null fallback, takes the
        // failure path.
        val state = ActionResults.valueOr(result, null) as? AIDrawResultState
        if (state == null) {
            activity.showTipsDialog(R.string.generate_failed_try_again)
            return
        }
        // Set before the intent is built, so the result extra carries the prompt.
        state.result = prompt
        activity.startActivity(
            Intent(activity, AiDrawResultActivity::class.java)
                .putExtra("extra_action", action)
                .putExtra("extra_result", state)
        )
    }
}
