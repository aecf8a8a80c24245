/*
 * Routes each value collected from a flow to one of several UI updates, chosen by the integer kind
 * given at construction, with target cast to the type that branch expects. One instance serves
 * every emission, so kind and target stay fixed while the values vary. Branches update a screen's
 * style views and retry controls, a single view's result, a raw suspend lambda, an album list, a
 * three-button selector, a result screen's progress and error handling, and a filtered task list.
 * Kind 12 hands off to collectResult. A wrong target or value type throws ClassCastException at
 * the cast.
 */
package app.dispatch3

import app.album.ui.AlbumGroupAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import animal.face.morph.AnimalFaceViewModel
import app.norbevel.ResultActivityRunnable
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.ai.comb.PriteToState
import com.torvitec.video.module.ai.comb.PriteToView
import com.torvitec.video.module.album.fragment.AlbumFragment
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import common.countDownFlow
import app.history.BuildUiStateLambda
import app.history.NotificationViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
// PriteToView's states: a loaded image leaves it in ErrorState, a running request in ActiveState, a failure in IdleState.
import app.album.task.IdleState.INSTANCE as TaskFailed
import app.album.task.ActiveState.INSTANCE as TaskRunning
import app.album.task.ErrorState.INSTANCE as TaskSuccess
import app.aging.BranchComparator
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import app.result2.Loading
import app.subscribe.binding.FragmentAlbumBinding
import app.subscribe.binding.PreCartoonBinding
import app.util2.ViewUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.module.funcPre.PreCartoonFragment
import analytics.AnalyticsEvent

// Flow collector shared by several screens: [kind] selects the handler, [target] is the object it updates.
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(val kind: Int, val target: Any) : FlowCollector<Any?> {

    /**
     * Runs on the collector's coroutine for every emission. The branch is picked by kind, not by
     * the value's type, so a value of an unexpected type fails at its cast rather than being
     * skipped.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val activity = target as PriteToActivity
                activity.styleViews.map { it.state.javaClass.simpleName }.toString()
                // Labels each comb view with the style name at the same index; views past the end
                // of the styles list keep their label because getOrNull yields null there.
                activity.combViews.forEachIndexed { index, priteToView ->
                    activity.combModel.styles.getOrNull(index)?.let {
                        priteToView.setDebug(it.name)
                    }
                }

                // The three flags summarize all style views in one pass. isAll starts true and
                // drops on any view not in TaskSuccess, so an empty list counts as all done, with
                // no success and nothing running.
                var isAll = true
                var hasSuccess = false
                var isRunning = false
                activity.styleViews.forEach {
                    if (it.state != TaskSuccess) isAll = false
                    if (it.state == TaskSuccess)
                        hasSuccess = true
                    if (it.state == TaskRunning)
                        isRunning = true
                }
                var hasFailed = false
                // The failure scan is skipped only when a run is in progress and every view also
                // equals TaskSuccess; in every other case any TaskFailed view sets hasFailed.
                if (!(isRunning && isAll)) {
                    activity.styleViews.forEach {
                        if (it.state == TaskFailed) hasFailed = true
                    }
                }
                // Example: states success, running and failed give isAll false, hasSuccess true,
                // isRunning true and hasFailed true, so the retry row and tips show, and the
                // random-all button stays disabled until nothing is running.
                if (hasFailed) {
                    activity.binding2.retryLayout.visibility = View.VISIBLE
                    activity.binding2.tipsText.setText(2131820580)
                    activity.binding2.tipsText.visibility = View.VISIBLE
                    activity.binding.rootView.findViewWithTag<Button>("random_all_style")?.isEnabled = !isRunning
                } else {
                    activity.binding2.retryLayout.visibility = View.GONE
                    // The feedback icon is looked up by tag inside the title bar and shown only
                    // once at least one view has succeeded; if the tag is not found, the safe call
                    // changes nothing.
                    activity.binding.titleBar.rootView.findViewWithTag<ImageView>("feed_back_icon")?.visibility =
                        if (hasSuccess) View.VISIBLE else View.GONE
                    // Example: one success and one view in a state that is none of the three
                    // aliases makes the tips INVISIBLE, which keeps their space in the layout
                    // instead of collapsing it.
                    if (!isAll && !isRunning) {
                        activity.binding2.tipsText.visibility = View.INVISIBLE
                    } else {
                        activity.binding2.tipsText.setText(if (isAll) 2131820579 else 2131820581)
                        activity.binding2.tipsText.visibility = View.VISIBLE
                    }
                    // The button is touched only when all are done or something runs; otherwise it
                    // keeps whatever enabled state an earlier emission left.
                    if (isAll) {
                        activity.binding.rootView.findViewWithTag<Button>("random_all_style")?.isEnabled = true
                    } else if (isRunning) {
                        activity.binding.rootView.findViewWithTag<Button>("random_all_style")?.isEnabled = false
                    }
                }
            }

            // Only a CartoonSuccess with a non-null state reaches setData, with the state cast to
            // PriteToState. Otherwise Loading maps to setLoading(false) and Failure to
            // setError(false), while null and any other result leave the view unchanged.
            2 -> {
                val view = target as PriteToView
                val res = value as ActionResults?
                val success = res as? CartoonSuccess
                success?.state?.let { data ->
                    view.setData(data as PriteToState)
                } ?: run {
                    when (res) {
                        is Loading -> view.setLoading(false)
                        is Failure -> view.setError(false)
                        else -> {}
                    }
                }
            }

            // Forwards every value unchanged to a suspend lambda, so the collector suspends for as
            // long as the lambda does.
            8 -> {
                (target as suspend (Any?) -> Unit).invoke(value)
            }

            // The emitted value is ignored. Each emission builds a fresh adapter from the album
            // loader's current albums and selected id and replaces the recycler's adapter and
            // layout manager. requireActivity throws if the fragment is not attached at that
            // moment.
            9 -> {
                val viewModel = target as AlbumFragment
                val flow = AlbumGroupAdapter(
                    viewModel.albumLoader.albums,
                    viewModel.albumLoader.selectedId,
                    viewModel.dialogHeight
                )
                (viewModel.binding as FragmentAlbumBinding).recyclerView.run {
                    adapter = flow
                    layoutManager = LinearLayoutManager(viewModel.requireActivity())
                }
            }

            // collectResult also switches on kind, but it has only a default branch.
            12 -> collectResult(value as ActionResults)

            17 -> {
                // The value picks the highlighted button: 1 the first, 2 the second, 3 the third.
                // Any other number still resets all three buttons but changes no progress image
                // and highlights none.
                val bodyIndex = value as Int
                val w2 = ViewUtils.floatDpToPx(1.65f)
                val w3 = ViewUtils.dpToPx(80)
                val fragment = target as PreCartoonFragment
                val smallBoder = ViewUtils.floatDpToPx(1.45f)
                val bigBoder = ViewUtils.dpToPx(70)
                // All three buttons are first reset to 70 dp wide with 1.45 dp padding, which
                // clears the previous highlight. The branch below then enlarges only the selected
                // button to 80 dp with 1.65 dp padding. Reassigning layoutParams makes the view
                // request a new layout, which writing the width field alone would not.
                val clMaleLayoutParams =
                    (fragment.binding as PreCartoonBinding).firstButton.layoutParams as ConstraintLayout.LayoutParams
                clMaleLayoutParams.width = bigBoder
                (fragment.binding as PreCartoonBinding).firstButton.layoutParams = clMaleLayoutParams
                val layoutTopLayoutParams =
                    (fragment.binding as PreCartoonBinding).secondButton.layoutParams as ConstraintLayout.LayoutParams
                layoutTopLayoutParams.width = bigBoder
                (fragment.binding as PreCartoonBinding).secondButton.layoutParams = layoutTopLayoutParams
                val layoutWholeLayoutParams =
                    (fragment.binding as PreCartoonBinding).thirdButton.layoutParams as ConstraintLayout.LayoutParams
                layoutWholeLayoutParams.width = bigBoder
                (fragment.binding as PreCartoonBinding).thirdButton.layoutParams = layoutWholeLayoutParams
                (fragment.binding as PreCartoonBinding).firstButton.setPadding(
                    smallBoder,
                    smallBoder,
                    smallBoder,
                    smallBoder
                )
                (fragment.binding as PreCartoonBinding).secondButton.setPadding(
                    smallBoder,
                    smallBoder,
                    smallBoder,
                    smallBoder
                )
                (fragment.binding as PreCartoonBinding).thirdButton.setPadding(
                    smallBoder,
                    smallBoder,
                    smallBoder,
                    smallBoder
                )
                when (bodyIndex) {
                    // Besides widening the first button, this also sets the progress view to a
                    // drawable resource tied to this choice.
                    1 -> {
                        (fragment.binding as PreCartoonBinding).progressView.setImageResource(2131231075)
                        val layoutMaleLayoutParams =
                            (fragment.binding as PreCartoonBinding).firstButton.layoutParams as ConstraintLayout.LayoutParams
                        layoutMaleLayoutParams.width = w3
                        (fragment.binding as PreCartoonBinding).firstButton.layoutParams = layoutMaleLayoutParams
                        (fragment.binding as PreCartoonBinding).firstButton.setPadding(
                            w2,
                            w2,
                            w2,
                            w2
                        )
                    }

                    2 -> {
                        (fragment.binding as PreCartoonBinding).progressView.setImageResource(2131231076)
                        val layoutFemaleLayoutParams =
                            (fragment.binding as PreCartoonBinding).secondButton.layoutParams as ConstraintLayout.LayoutParams
                        layoutFemaleLayoutParams.width = w3
                        (fragment.binding as PreCartoonBinding).secondButton.layoutParams = layoutFemaleLayoutParams
                        (fragment.binding as PreCartoonBinding).secondButton.setPadding(
                            w2,
                            w2,
                            w2,
                            w2
                        )
                    }

                    3 -> {
                        (fragment.binding as PreCartoonBinding).progressView.setImageResource(2131231077)
                        val layoutAllLayoutParams =
                            (fragment.binding as PreCartoonBinding).thirdButton.layoutParams as ConstraintLayout.LayoutParams
                        layoutAllLayoutParams.width = w3
                        (fragment.binding as PreCartoonBinding).thirdButton.layoutParams = layoutAllLayoutParams
                        (fragment.binding as PreCartoonBinding).thirdButton.setPadding(
                            w2,
                            w2,
                            w2,
                            w2
                        )
                    }
                }
            }

            // Drives the result screen from an action result. A failure closes the progress and
            // shows one error dialog, loading records an event and starts a countdown, and success
            // closes the progress and schedules the result layout.
            20 -> {
                val activity = target as AiNorbeVelResultActivity
                when (value as ActionResults) {
                    is Failure -> {
                        activity.dismissProgress()
                        // The dialog is shown only when no TwoButtonTipsDialog is among the
                        // activity's fragments, so repeated failures do not stack dialogs.
                        if (activity.supportFragmentManager.fragments.firstOrNull { it is TwoButtonTipsDialog }
                            == null) {
                            val title = activity.getString(2131821062)
                            val tvPositive = Pair(activity.getString(2131821061), true)
                            val tvNegative = Pair("", false)
                            val fragmentManager = activity.supportFragmentManager
                            val type = NormalTipsType.SimpleDetectTipDialog(2)
                            val dialog = TwoButtonTipsDialog()
                            // Title, button pairs, dialog type and exit mode travel as fragment
                            // arguments in a Bundle, so they survive when the fragment manager
                            // recreates the dialog.
                            val bundle = Bundle()
                            bundle.putString("title", title)
                            bundle.putSerializable("tvPositive", tvPositive)
                            bundle.putSerializable("tvNegative", tvNegative)
                            bundle.putSerializable("type", type)
                            bundle.putBoolean("isExitMode", false)
                            dialog.arguments = bundle
                            dialog.showDialog(fragmentManager)
                        }
                    }

                    is Loading -> {
                        // The event is sent with status "1" and the f000_loading name each time a
                        // Loading result arrives. The module comes from the op101Code of the
                        // activity's action, read through actionLazy.
                        AnalyticsEvent().apply {
                            source = ""
                            type = ""
                            extra = ""
                            label = ""
                            module = ""
                            content = ""
                            status = "1"
                            eventName = "f000_loading"
                            module = (activity.actionLazy.value as BaseAction).op101Code
                        }.send()
                        // Progress is shown on every Loading result, even while a countdown is
                        // already running.
                        activity.showProgress()
                        val job = activity.countdownJob
                        // A new countdown starts only if none exists or the previous one has
                        // finished or been cancelled, so repeated Loading results never run two
                        // countdowns at once.
                        if (job == null || !job.isActive) {
                            // The first flowOn moves only countDownFlow to Dispatchers.Default;
                            // the tick, start and completion callbacks after it run on Main. The
                            // job lives in lifecycleScope, so it is cancelled with the activity,
                            // and onCompletion still calls onCountdownComplete on that
                            // cancellation as well as on normal completion.
                            activity.countdownJob = countDownFlow(30)
                                .flowOn(Dispatchers.Default)
                                .onEach { activity.onCountdownTick(it) }
                                .onCompletion { activity.onCountdownComplete() }
                                .onStart { activity.onCountdownStart() }
                                .flowOn(Dispatchers.Main)
                                .launchIn(activity.lifecycleScope)
                        }
                    }

                    is CartoonSuccess -> {
                        activity.dismissProgress()
                        // The result task runs 150 ms after the progress is dismissed: kind 1 lays the
                        // result out (the base's stub hook, which loads the result image).
                        activity.resultView().postDelayed(ResultActivityRunnable(activity, 1), 150L)
                    }

                    else -> {}
                }
            }

            else -> {
                // Any kind not listed above lands here (22: the task list). Only "aging_video" tasks
                // are kept, sorted newest first, and the history state is rebuilt from them.
                val viewModel = target as NotificationViewModel
                // The list is filtered before sorting, and the result replaces items before the UI
                // state is rebuilt, so the builder reads the new list; an empty result still
                // triggers a rebuild.
                val tasks = (value as List<TaskData>).filter {
                    it.type == "aging_video"
                }.sortedWith(BranchComparator(8))
                viewModel.items = tasks
                tasks.size
                BuildUiStateLambda(viewModel).invoke()
            }
        }
    }

    /**
     * Unwraps the result through ActionResults.valueOr with null as the fallback and expects a
     * list; a non-list value throws at the cast. A null or empty list emits nothing. Otherwise
     * only the AnimalFaceAction elements are emitted to the view model's mutableState, which can
     * be an empty list when none match.
     */
    suspend fun collectResult(result: ActionResults) {
        when (kind) {
            else -> {
                (ActionResults.valueOr(result, null) as List<*>?)?.ifEmpty { null }?.let {
                    val images = it.filterIsInstance<AnimalFaceAction>().toMutableList()
                    (target as AnimalFaceViewModel).mutableState.emit(images)
                }
            }
        }
    }
}
