package app.dispatch3

import albumlist.AlbumAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import animal.face.morph.AnimalFaceViewModel
import bodyedit.ResultTask
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TipsDialogFragment
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.ai.comb.PriteToState
import com.torvitec.video.module.ai.comb.PriteToView
import com.torvitec.video.module.album.fragment.AlbumFragment
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import common.countDownFlow
import history.TaskAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import relay.ValueRelay
import status.TaskFailed
import status.TaskRunning
import status.TaskSuccess
import support.SortComparator
import taskresult.LoadError
import taskresult.LoadResult
import taskresult.LoadSuccess
import taskresult.Loading
import taskresult.dataOrDefault
import tracking.EventEntity

// Flow collector shared by several screens: [kind] selects the handler, [target] is the object it updates.
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(val kind: Int, val target: Any) : FlowCollector<Any?> {

    // The animal-face config collector (kind 12).
    constructor(viewModel: AnimalFaceViewModel) : this(12, viewModel)

    /**
     * kind decides how value and target are cast. A mismatched kind and target throws
     * ClassCastException on the first cast.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> {
                val activity = target as PriteToActivity
                activity.styleViews.map { it.state.javaClass.simpleName }.toString()
                activity.combViews.forEachIndexed { index, priteToView ->
                    activity.combModel.combStyles.getOrNull(index)?.let {
                        priteToView.debug = it.debugText()
                    }
                }

                // isAll stays true only if every style view is TaskSuccess, so an empty styleViews
                // list also counts as all done. hasSuccess and isRunning become true as soon as
                // one view matches.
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
                if (!(isRunning && isAll)) {
                    activity.styleViews.forEach {
                        if (it.state == TaskFailed) hasFailed = true
                    }
                }
                // A failure takes precedence over the other states: the retry layout and tips are
                // shown, and the random-all button is enabled only when no style is still running.
                if (hasFailed) {
                    activity.binding.retryLayout.visibility = View.VISIBLE
                    activity.binding.tipsText.setText(2131820580)
                    activity.binding.tipsText.visibility = View.VISIBLE
                    activity.binding.rootView.findViewWithTag<Button>("random_all_style")?.isEnabled = !isRunning
                } else {
                    activity.binding.retryLayout.visibility = View.GONE
                    activity.binding.titleBar.titleLayout.findViewWithTag<ImageView>("feed_back_icon")?.visibility =
                        if (hasSuccess) View.VISIBLE else View.GONE
                    // With nothing running and not everything finished, the tips are hidden with
                    // INVISIBLE so they keep their space, and the random-all button keeps whatever
                    // state it had.
                    if (!isAll && !isRunning) {
                        activity.binding.tipsText.visibility = View.INVISIBLE
                    } else {
                        activity.binding.tipsText.setText(if (isAll) 2131820579 else 2131820581)
                        activity.binding.tipsText.visibility = View.VISIBLE
                    }
                    if (isAll) {
                        activity.binding.rootView.findViewWithTag<Button>("random_all_style")?.isEnabled = true
                    } else if (isRunning) {
                        activity.binding.rootView.findViewWithTag<Button>("random_all_style")?.isEnabled = false
                    }
                }
            }

            // A LoadSuccess with null data matches neither Loading nor LoadError, so the view is
            // left unchanged.
            2 -> {
                val view = target as PriteToView
                val res = value as LoadResult<*>?
                val success = res as? LoadSuccess<*>
                success?.data?.let { data ->
                    view.setData(data as PriteToState)
                } ?: run {
                    when (res) {
                        is Loading -> view.setLoading(false)
                        is LoadError -> view.setError(false)
                        else -> {}
                    }
                }
            }

            8 -> {
                (target as ValueRelay).forward(value)
            }

            9 -> {
                val viewModel = target as AlbumFragment
                val flow = AlbumAdapter(
                    viewModel.albumViewModel().albums,
                    viewModel.albumViewModel().selectedId,
                    viewModel.currentAction()
                )
                // binding is forced non-null, so this throws if the fragment's view is already
                // gone.
                viewModel.binding!!.recyclerView.run {
                    adapter = flow
                    layoutManager = LinearLayoutManager(viewModel.requireActivity())
                }
            }

            12 -> collectResult(value as LoadResult<Any?>)

            20 -> {
                val activity = target as AiNorbeVelResultActivity
                when (value as LoadResult<*>) {
                    is LoadError -> {
                        activity.dismissProgress()
                        // The dialog is shown only if no TipsDialogFragment is already attached,
                        // so repeated errors don't stack dialogs.
                        if (activity.supportFragmentManager.fragments.firstOrNull { it is TipsDialogFragment }
                            == null) {
                            val title = activity.getString(2131821062)
                            val tvPositive = Pair(activity.getString(2131821061), true)
                            val tvNegative = Pair("", false)
                            val fragmentManager = activity.supportFragmentManager
                            val type = NormalTipsType.SimpleDetectTipDialog(2)
                            val dialog = TipsDialogFragment()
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
                        EventEntity().apply {
                            fsortId = ""
                            fsortName = ""
                            fcategoryId = ""
                            fcategoryName = ""
                            fparams = ""
                            fcartoonName = ""
                            fisMultiple = "1"
                            feventCode = "f000_loading"
                            fparams = activity.opCode.code()
                        }.send()
                        activity.showProgress()
                        val job = activity.countdownJob
                        // The 30-step countdown starts only when no countdown job is active, so
                        // repeated Loading results don't restart it. The job runs in
                        // lifecycleScope and is cancelled with the activity.
                        if (job == null || !job.isActive) {
                            // The first flowOn moves only the countdown source to
                            // Dispatchers.Default. The tick, completion and start callbacks sit
                            // above the second flowOn and run on Main.
                            activity.countdownJob = countDownFlow(30)
                                .flowOn(Dispatchers.Default)
                                .onEach { activity.onCountdownTick(it) }
                                .onCompletion { activity.onCountdownComplete() }
                                .onStart { activity.onCountdownStart() }
                                .flowOn(Dispatchers.Main)
                                .launchIn(activity.lifecycleScope)
                        }
                    }

                    is LoadSuccess<*> -> {
                        activity.dismissProgress()
                        // The result task runs 150 ms after the progress is dismissed.
                        activity.resultView().postDelayed(ResultTask(activity, 1), 150L)
                    }

                    else -> {}
                }
            }

            else -> {
                // Any kind not listed above lands here. Only "aging_video" tasks are kept, sorted
                // with SortComparator(8), and the whole list is redrawn.
                val adapter = target as TaskAdapter
                val tasks = (value as List<TaskData>).filter {
                    it.taskType() == "aging_video"
                }.sortedWith(SortComparator(8))
                adapter.tasks = tasks
                tasks.size
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Kind 7 arrives here from emit; every other kind that reaches this, including 12, takes the
     * animal-face branch.
     */
    suspend fun collectResult(result: LoadResult<Any?>) {
        when (kind) {
            else -> {
                (result.dataOrDefault(null) as List<*>?)?.ifEmpty { null }?.let {
                    val images = it.filterIsInstance<AnimalFaceAction>().toMutableList()
                    (target as AnimalFaceViewModel).faceActions.emit(images)
                }
            }
        }
    }
}
