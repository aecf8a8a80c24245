package app.dispatch3

import albumlist.AlbumAdapter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import animal.face.morph.AnimalFaceViewModel
import bodyedit.ResultTask
import callback.ActivityTask
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.base.TipsDialogFragment
import com.torvitec.video.data.bean.TaskData
import com.torvitec.video.module.action.AnimalFaceAction
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.comb.PriteToActivity
import com.torvitec.video.module.ai.comb.PriteToState
import com.torvitec.video.module.ai.comb.PriteToView
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity
import com.torvitec.video.module.album.fragment.AlbumFragment
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.funcPre.PreCartoonFragment
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity
import com.torvitec.video.module.setting.HistoryActivity
import common.countDownFlow
import common.scaleSize
import common.scaleWidth
import common.setClickAction
import app.history.HistoryUiState
import history.TaskAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import listeners.RecyclerScrollListener
import media.VideoSource
import relay.ValueRelay
import status.TaskFailed
import status.TaskRunning
import status.TaskSuccess
import stickerui.StickerPostTask
import support.GridSpaceDecoration
import support.SortComparator
import taskresult.LoadError
import taskresult.LoadResult
import taskresult.LoadSuccess
import taskresult.Loading
import taskresult.dataOrDefault
import taskresult.dataOrNull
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

            // A null or empty list does nothing. Only as many actions as there are video views are
            // used, and they are appended to activity.actions rather than replacing it.
            6 -> {
                ((value as LoadResult<Any?>).dataOrNull() as List<BaseAction>?)?.ifEmpty { null }?.let { actions ->
                    val activity = target as AiSaveSuccessActivity
                    actions.forEach {
                        // Every action takes its parentId from the current action before it is
                        // stored or shown.
                        it.parentId = activity.currentAction.value.parentId
                    }
                    val shown = actions.take(activity.videoViews.value.size)
                    activity.actions.addAll(shown)
                    shown.forEachIndexed { index, baseAction ->
                        activity.imageViews.value.getOrNull(index)?.let { imageView ->
                            val url = baseAction.coverUrl
                            // The cover is loaded only when this check on the URL passes, and only
                            // for indexes that have an image view.
                            if (androidx.camera.camera2.internal.w_2.l(url)) {
                                (com.bumptech.glide.d_2.b(com.bumptech.glide.d_2.P(imageView, url))
                                    ?: com.bumptech.glide.d_2.P(imageView, url)).into(imageView)
                            }
                        }
                        activity.videoViews.value.getOrNull(index)?.let { videoView ->
                            videoView.attach(activity)
                            // An Int is read as a raw resource and a String as a file path. Any
                            // other type leaves the player without a source.
                            val source = when (val res = baseAction.videoSource) {
                                is Int -> VideoSource.fromRaw(activity.applicationContext, res)
                                is String -> VideoSource.fromPath(activity.applicationContext, res)
                                else -> null
                            }
                            source?.let { videoView.setVideoSource(it) }
                            activity.titleViews.value.getOrNull(index)?.text = baseAction.displayName()
                            activity.itemLayouts().getOrNull(index)?.let { itemLayout ->
                                //将子view的角标传递给父view
                                itemLayout.tag = Pair(index, baseAction)
                                setClickAction(itemLayout, activity.itemClickListener)
                            }
                            // The click listener is set before this, so performClick replays the
                            // saved selection through the normal click path.
                            if (activity.selectedIndex == index) {
                                activity.itemLayouts().getOrNull(index)?.performClick()
                            }
                        }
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

            13 -> {
                val activity = target as StickerResultActivity
                // Stickers are appended to what the activity already holds.
                activity.stickers.addAll(value as Collection<Nothing>)
                activity.previewView().postOnAnimation(StickerPostTask(activity, 1))
                activity.binding.styleRecyclerView.run {
                    layoutManager = activity.styleLayoutManager.value
                    adapter = activity.styleAdapter.value
                }
                activity.resultRecyclerView().run {
                    layoutManager = activity.resultLayoutManager.value
                    (itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
                    addItemDecoration(GridSpaceDecoration(3))
                    adapter = activity.resultAdapter()
                    addOnScrollListener(
                        RecyclerScrollListener(2, activity)
                    )
                }
            }

            // First every layout is reset to bigBoder width and smallBoder padding, then only the
            // selected one is widened to w3 with w2 padding. A bodyIndex other than 1, 2 or 3
            // leaves all three at the reset size and keeps the current image.
            17 -> {
                val bodyIndex = value as Int
                val w2 = scaleSize(1.65f)
                val w3 = scaleWidth(80)
                val fragment = target as PreCartoonFragment
                val smallBoder = scaleSize(1.45f)
                val bigBoder = scaleWidth(70)
                val clMaleLayoutParams =
                    fragment.binding!!.maleLayout.layoutParams as ConstraintLayout.LayoutParams
                clMaleLayoutParams.width = bigBoder
                // Assigning layoutParams back is what makes the view request a new layout for the
                // changed width.
                fragment.binding!!.maleLayout.layoutParams = clMaleLayoutParams
                val layoutTopLayoutParams =
                    fragment.binding!!.femaleLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutTopLayoutParams.width = bigBoder
                fragment.binding!!.femaleLayout.layoutParams = layoutTopLayoutParams
                val layoutWholeLayoutParams =
                    fragment.binding!!.wholeLayout.layoutParams as ConstraintLayout.LayoutParams
                layoutWholeLayoutParams.width = bigBoder
                fragment.binding!!.wholeLayout.layoutParams = layoutWholeLayoutParams
                fragment.binding!!.maleLayout.setPadding(
                    smallBoder,
                    smallBoder,
                    smallBoder,
                    smallBoder
                )
                fragment.binding!!.femaleLayout.setPadding(
                    smallBoder,
                    smallBoder,
                    smallBoder,
                    smallBoder
                )
                fragment.binding!!.wholeLayout.setPadding(
                    smallBoder,
                    smallBoder,
                    smallBoder,
                    smallBoder
                )
                when (bodyIndex) {
                    1 -> {
                        fragment.binding!!.bodyTypeImage.setImageResource(2131231075)
                        val layoutMaleLayoutParams =
                            fragment.binding!!.maleLayout.layoutParams as ConstraintLayout.LayoutParams
                        layoutMaleLayoutParams.width = w3
                        fragment.binding!!.maleLayout.layoutParams = layoutMaleLayoutParams
                        fragment.binding!!.maleLayout.setPadding(
                            w2,
                            w2,
                            w2,
                            w2
                        )
                    }

                    2 -> {
                        fragment.binding!!.bodyTypeImage.setImageResource(2131231076)
                        val layoutFemaleLayoutParams =
                            fragment.binding!!.femaleLayout.layoutParams as ConstraintLayout.LayoutParams
                        layoutFemaleLayoutParams.width = w3
                        fragment.binding!!.femaleLayout.layoutParams = layoutFemaleLayoutParams
                        fragment.binding!!.femaleLayout.setPadding(
                            w2,
                            w2,
                            w2,
                            w2
                        )
                    }

                    3 -> {
                        fragment.binding!!.bodyTypeImage.setImageResource(2131231077)
                        val layoutAllLayoutParams =
                            fragment.binding!!.wholeLayout.layoutParams as ConstraintLayout.LayoutParams
                        layoutAllLayoutParams.width = w3
                        fragment.binding!!.wholeLayout.layoutParams = layoutAllLayoutParams
                        fragment.binding!!.wholeLayout.setPadding(
                            w2,
                            w2,
                            w2,
                            w2
                        )
                    }
                }
            }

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

            21 -> {
                val res = value as HistoryUiState
                val activity = target as HistoryActivity
                // The callback runs after the new list has been applied to the adapter.
                activity.historyAdapter.submitList(res.items, ActivityTask(12, activity))
                activity.viewBinding.refreshLayout.isRefreshing = res.refreshing
                // An empty list swaps the list for the empty view, so they are never both visible.
                if (res.items.isEmpty()) {
                    activity.viewBinding.emptyView.visibility = View.VISIBLE
                    activity.viewBinding.recyclerView.visibility = View.GONE
                } else {
                    activity.viewBinding.emptyView.visibility = View.GONE
                    activity.viewBinding.recyclerView.visibility = View.VISIBLE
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
