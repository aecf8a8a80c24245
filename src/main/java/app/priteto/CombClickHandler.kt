/*
 * Handles clicks on the comb screen, with the constructor index choosing the action: index 0
 * checks the prompt and starts one generation flow per idle style view, index 1 goes back, and any
 * other index opens the feedback screen. For index 0, each request flow is paired with its view
 * and collected on the activity's lifecycle scope, so the work is cancelled along with the
 * activity.
 */
package app.priteto

import android.content.Intent
import android.util.Patterns
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.album.task.IdleState
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.ai.draw.AiFeedBackActivity
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class CombClickHandler(private val index: Int, private val activity: PriteToActivity): Function1<View, Unit> {
    override fun invoke(view: View) {
        when (index) {
            0 -> {
                val viewModel = activity.combModel
                // If the prompt is empty or the WEB_URL pattern rejects it, detection is launched
                // instead of image requests, and nothing else runs on this click.
                if (viewModel.prompt.isEmpty() || !Patterns.WEB_URL.matcher(viewModel.prompt).matches()) {
                    activity.lifecycleScope.launch(block = DetectCoroutine(activity)::invoke)
                    return
                }
                // Only views whose state is IdleState are submitted, so a view in any other state
                // gets no new request.
                val views = activity.combViews.filter { it.state is IdleState }
                val datas = views.mapNotNull { view ->
                    val binding = activity.binding2
                    // These indices must follow PriteToViewModel.styles. style1View maps to null
                    // and is dropped.
                    val styleIndex = when (view) {
                        binding.style2View -> 1
                        binding.style3View -> 2
                        binding.style4View -> 3
                        else -> null
                    }
                    if (styleIndex == null) {
                        null
                    } else {
                        // reading the extra makes the lazy value resolve before the request starts
                        activity.simpleDetectExtra
                        flow<Any?>(CombStyleRepositoryCoroutine(activity.combModel.styles[styleIndex], activity.combModel, activity.combAction)::invokeSuspend) to view
                    }
                }
                // If no idle view maps to a style, the click does nothing more.
                if (datas.isEmpty()) {
                    return
                }
                for (i in datas) {
                    activity.lifecycleScope.launch { CombViewFlowCoroutine(i).invokeSuspend() }
                }
            }
            1 -> {
                activity.goBack()
            }
            else -> {
                activity.startActivity(Intent(activity, AiFeedBackActivity::class.java))
            }
        }
    }
}
