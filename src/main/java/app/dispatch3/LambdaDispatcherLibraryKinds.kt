// Kinds of LambdaDispatcher that nothing in the app builds (constellation, AI draw, AI style, crop, picture picker, home feed, template download and preview collectors of another code version), and kinds whose builders nothing calls and whose targets are of another code version: 6 (save-success template list), 13 (sticker style/result lists), 21 (history list); kept out of the build.

package app.dispatch3

import aistyle.AiStyleViewModel
import android.graphics.Bitmap
import android.view.View
import clicks.TagClickAction
import com.torvitec.video.activity.DownloadEvent
import com.torvitec.video.activity.HomeConcatAdapter
import com.torvitec.video.activity.HomeData
import com.torvitec.video.activity.Main2Activity
import com.torvitec.video.activity.PrimaryAdapter
import com.torvitec.video.activity.SecondaryAdapter
import com.torvitec.video.activity.TemplateDetailsActivity
import com.torvitec.video.module.action.AIStyleAction
import com.torvitec.video.module.action.GenderType
import com.torvitec.video.module.ai.draw.AIDrawActivity
import com.torvitec.video.module.ai.draw.AIFlowLayout
import com.torvitec.video.module.album.fragment.CropActivity
import com.torvitec.video.module.album.fragment.PictureFragment
import com.torvitec.video.module.constellation.CSLAvatarView
import com.torvitec.video.module.constellation.CSLData
import com.torvitec.video.module.constellation.CSLResultActivity
import com.torvitec.video.module.constellation.ConstellationActivity
import com.torvitec.video.module.face.viewmodel.AnimationState
import com.torvitec.video.utils.AppCompatRobotoTextView
import com.google.android.gms.common.internal.Preconditions
import common.DownloadFailed
import common.Downloaded
import common.Downloading
import common.dpToPx
import common.saveToCacheFile
import common.throttleClick
import databinding.ItemPreviewBinding
import java.io.File
import java.util.Objects
import kotlinx.coroutines.delay
import model.PendingTask
import model.SignType
import posting.PostedTask
import status.TaskFailed
import status.TaskSuccess
import taskresult.LoadResult
import taskresult.LoadSuccess
import taskresult.Loading
import taskresult.dataOrDefault
import taskresult.errorMessage
import toast.ToastUtils
import kotlinx.coroutines.flow.FlowCollector
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.SimpleItemAnimator
import callback.ActivityTask
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.ai.draw.AiSaveSuccessActivity
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.module.funcPre.PreCartoonFragment
import com.torvitec.video.module.setting.HistoryActivity
import common.scaleSize
import common.scaleWidth
import common.setClickAction
import app.history.HistoryUiState
import listeners.RecyclerScrollListener
import media.VideoSource
import stickerui.StickerPostTask
import support.GridSpaceDecoration
import taskresult.dataOrNull

/**
 * LambdaDispatcher is one FlowCollector whose behaviour is picked by kind, and target is the
 * object each branch casts and updates. A kind paired with a target of the wrong type fails with
 * ClassCastException at its first emission. Unchecked casts are suppressed because the generic
 * LoadResult and List casts cannot be checked at runtime.
 */
@Suppress("UNCHECKED_CAST")
class LambdaDispatcher(val kind: Int, val target: Any) : FlowCollector<Any?> {

    /**
     * Each branch casts the emitted value to the type its kind expects. The when has no else, so
     * kinds without a branch (1, 2, 8, 9, 12, 17, 20, anything above 21 and negatives) drop every
     * value silently.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The emitted value must be a HolderState, and it replaces the holder's current state
            // outright.
            0 -> {
                (target as StateHolder).current.set(value as HolderState)
            }

            // Only TaskSuccess and TaskFailed change the screen. Any other status, such as a
            // result still loading, is ignored.
            3 -> {
                val res = value as LoadResult<*>
                val state = res.status()
                val activity = target as AIDrawActivity
                // On success the progress is forced to 100 before the result goes out. The result
                // is handed to PostedTask kind 2, which the root view runs after a 1000 ms delay.
                if (state == TaskSuccess) {
                    activity.hideVersionNoData()
                    activity.setLoadingCurrentProgress(100, 2131820595)
                    activity.viewBinding.rootView.postDelayed(PostedTask(2, activity, res), 1000L)
                } else if (state == TaskFailed) {
                    // On failure the AI dialog is closed. The toast text depends only on whether
                    // the error message contains "0x404"; every other error gets the second
                    // message.
                    activity.hideVersionNoData()
                    activity.closeAiProDialog()
                    activity.setToastText(
                        if (res.errorMessage().contains("0x404")) 2131820593 else 2131821062
                    )
                    res.errorMessage()
                }
            }

            4 -> {
                val res = value as List<String>
                val layout = target as AIFlowLayout
                val list = ArrayList<String>()
                // The loop ends once it holds layout.viewCount distinct tags, or all of res's
                // different strings when it has fewer (none for an empty res).
                // With viewCount 3 and ten tags, three different tags are drawn in random order.
                while (list.size < minOf(layout.viewCount, res.distinct().size)) {
                    // A pick that is already in the list is skipped and the loop draws again. An
                    // empty res never reaches random(), which throws on an empty list, because the
                    // bound is then zero.
                    val tag = res.random()
                    if (list.contains(tag).not()) {
                        list.add(tag)
                    }
                }
                // Each chosen tag gets its own inflated view with 3 dp margins on all four sides.
                // These views are appended in pick order after any children the layout already
                // has, since nothing is removed here.
                list.forEach {
                    val params = l.p0_2(-2, -2)
                    params.setMargins(
                        dpToPx(3),
                        dpToPx(3),
                        dpToPx(3),
                        dpToPx(3)
                    )
                    val inflate = View.inflate(layout.context, 2131493005, null)
                    val textView = inflate.findViewById<AppCompatRobotoTextView>(2131297144)
                    textView.text = it
                    // The click on each tag goes through throttleClick to TagClickAction kind 3,
                    // which receives the layout and that tag's text.
                    throttleClick(textView, TagClickAction(3, layout, it), 3)
                    layout.addView(inflate, params)
                }
            }

            // Kind 5 shows an emitted Bitmap in the preview's image view. The view's current
            // drawable is given as the placeholder.
            5 -> {
                val bitmap = value as Bitmap
                val binding = target as ItemPreviewBinding
                val imageView = binding.imageView
                val request = com.bumptech.glide.d_2.b(
                    com.bumptech.glide.d_2.P(imageView, bitmap)
                        .placeholder(binding.imageView.drawable)
                )
                (request ?: com.bumptech.glide.d_2.P(imageView, bitmap)).into(imageView)
            }

            // Nothing happens unless the result carries a non-empty list. Null data, or an empty
            // list turned into null by ifEmpty, leaves the screen untouched.
            6 -> {
                ((value as LoadResult<Any?>).dataOrNull() as List<BaseAction>?)?.ifEmpty { null }?.let { actions ->
                    val activity = target as AiSaveSuccessActivity
                    // Every received action, including those not shown below, takes the parentId
                    // of the screen's current action.
                    actions.forEach {
                        it.parentId = activity.currentAction.value.parentId
                    }
                    // Only as many actions as there are video views are stored and shown. For
                    // example, 5 actions and 3 video views keep the first 3.
                    val shown = actions.take(activity.videoViews.value.size)
                    activity.actions.addAll(shown)
                    shown.forEachIndexed { index, baseAction ->
                        activity.imageViews.value.getOrNull(index)?.let { imageView ->
                            val url = baseAction.coverUrl
                            if (androidx.camera.camera2.internal.w_2.l(url)) {
                                (com.bumptech.glide.d_2.b(com.bumptech.glide.d_2.P(imageView, url))
                                    ?: com.bumptech.glide.d_2.P(imageView, url)).into(imageView)
                            }
                        }
                        // Index i of the actions is matched to index i of the video, image and
                        // title views and of the item layouts. getOrNull skips any list that is
                        // shorter.
                        activity.videoViews.value.getOrNull(index)?.let { videoView ->
                            videoView.attach(activity)
                            // videoSource may be a raw resource id (Int) or a file path (String).
                            // Any other type gives no source, and the video view keeps whatever it
                            // already had.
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
                                // Every item layout gets the same activity.itemClickListener, so
                                // the tag set just above is the only per-item data attached here.
                                setClickAction(itemLayout, activity.itemClickListener)
                            }
                            // The stored selectedIndex is re-selected by a simulated click. It
                            // comes after setClickAction, so the click reaches the listener that
                            // was just attached.
                            if (activity.selectedIndex == index) {
                                activity.itemLayouts().getOrNull(index)?.performClick()
                            }
                        }
                    }
                }
            }

            // Kind 7 is handed to collectResult, which is a suspend function because it delays
            // between its steps.
            7 -> collectResult(value as LoadResult<Any?>)

            // The emitted File goes to PostedTask kind 16, which runs on the crop view's next
            // animation frame.
            10 -> {
                val activity = target as CropActivity
                activity.cropView().postOnAnimation(
                    PostedTask(16, activity, value as File)
                )
            }

            11 -> {
                val fragment = target as PictureFragment
                val obtainSelectCount = value as Int
                // The format string receives the current selected count and the maximum count.
                // binding!! throws if the fragment's binding is null at the moment of emission.
                fragment.binding!!.selectedCountText.text = fragment.getString(
                    2131820624,
                    obtainSelectCount,
                    fragment.maxCount.value
                )
            }

            13 -> {
                val activity = target as StickerResultActivity
                // The stickers are appended to the list already held, not swapped in. The preview
                // then gets StickerPostTask kind 1 on its next animation frame.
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

            14 -> {
                // The first element picks the avatar slot: 1 sets firstBitmap and 2 sets
                // secondBitmap. Any other number leaves both slots unchanged.
                val resource = value as Pair<Int, Bitmap>
                val view = target as CSLAvatarView
                if (resource.first == 1) {
                    view.firstBitmap = resource.second
                }
                if (resource.first == 2) {
                    view.secondBitmap = resource.second
                }
            }

            // Every emission ends the loading state and makes the action button clickable again.
            // The first CSLData that matches the results is shown; an empty list or no match
            // leaves the result view as it was.
            15 -> {
                (value as List<CSLData>).run {
                    val activity = target as CSLResultActivity
                    activity.actionBinding().actionButton.isClickable = true
                    activity.dismissLoading()
                    val cslData = firstOrNull {
                        it.matches(activity.results)
                    }
                    if (cslData != null) {
                        activity.binding.resultLayout.resultView.setData(cslData to activity.results)
                    }
                }
            }

            // Only a LoadSuccess with non-null data is handled. Loading, failures and null
            // emissions are ignored.
            16 -> {
                ((value as LoadResult<*>?) as? LoadSuccess<*>)?.data?.let { data ->
                    val bitmap = (data as AnimationState).bitmap
                    // If the cache file cannot be written, the avatar still shows the bitmap, but
                    // the stored male or female file keeps its previous value.
                    val file = saveToCacheFile(bitmap)
                    val activity = target as ConstellationActivity
                    // The gender decides which side gets the picture. If the gender is neither
                    // Male nor Female, only refreshState runs.
                    if (activity.viewModel().gender is GenderType.Male) {
                        activity.viewBinding.maleAvatar.setImageBitmap(bitmap)
                        file?.run {
                            activity.maleFile = this
                        }
                        // The sign picker opens only while that side's sign is still UNKNOWN, so a
                        // sign already chosen is not replaced.
                        if (activity.maleSign == SignType.UNKNOWN) {
                            activity.pickSign(activity.viewBinding.maleSignView)
                        }
                    } else if (activity.viewModel().gender is GenderType.Female) {
                        activity.viewBinding.femaleAvatar.setImageBitmap(bitmap)
                        file?.run {
                            activity.femaleFile = this
                        }
                        if (activity.femaleSign == SignType.UNKNOWN) {
                            activity.pickSign(activity.viewBinding.femaleSignView)
                        }
                    }
                    activity.refreshState()
                }
            }

            // Kind 18 handles both cached and fresh home data. Loading is dismissed, the adapter
            // is notified and loadingFlag is cleared only for fresh data (fromCache false).
            18 -> {
                val data = value as HomeData
                val activity = target as Main2Activity
                if (!data.fromCache) activity.dismissLoading()
                // checkMainThread throws unless the call runs on the main thread, which the
                // adapter and RecyclerView calls below require.
                Preconditions.checkMainThread("")
                val charImgLevel1Responses = data.primaryGroups
                // For each group, displayItems is rebuilt from a full copy of items. Cleared
                // first, the list never keeps entries from an earlier emission.
                charImgLevel1Responses.forEach {
                    it.displayItems.clear()
                    it.displayItems.addAll(it.items)
                }
                val charImgLevel2Responses = data.secondaryGroups
                charImgLevel2Responses.forEach {
                    it.displayItems.clear()
                    it.displayItems.addAll(it.items)
                }
                // The first emission, cached or fresh, creates the concat adapter from these group
                // lists and sets it on the recycler view. Later fresh emissions only call
                // notifyDataSetChanged and post PendingTask kind 18. A cached emission after the
                // adapter exists changes nothing visible.
                val adapter = activity.homeAdapter
                if (adapter != null) {
                    if (data.fromCache.not()) {
                        adapter.notifyDataSetChanged()
                        activity.recyclerView().postOnAnimation(
                            PendingTask(18, activity, data)
                        )
                    }
                } else {
                    activity.homeAdapter = HomeConcatAdapter(
                        arrayOf(
                            PrimaryAdapter(charImgLevel1Responses),
                            SecondaryAdapter(charImgLevel2Responses)
                        )
                    )
                    activity.recyclerView().adapter = activity.homeAdapter!!
                }
                if (data.fromCache.not()) {
                    // compareAndSet clears the flag only if it is still true. When it is already
                    // false, the call does nothing.
                    activity.loadingFlag.compareAndSet(true, false)
                }
            }

            19 -> {
                val res = value as DownloadEvent
                Objects.toString(res.state)
                val state = res.state
                val activity = target as TemplateDetailsActivity
                // A failed download resets progress to 0 and shows a toast. Downloading shows its
                // own progress. Downloaded sets 100 and then passes res.path to
                // onTemplateDownloaded; any other state skips straight to the visibility update.
                when (state) {
                    is DownloadFailed -> {
                        activity.setDownloadProgress(0)
                        ToastUtils.show(2131820824)
                    }

                    is Downloading -> {
                        activity.setDownloadProgress(state.progress)
                    }

                    is Downloaded -> {
                        activity.setDownloadProgress(100)
                        activity.onTemplateDownloaded(res.path)
                    }
                }
                // Only the Downloading state hides the mask and shows the progress layout. Every
                // other state, including finished and failed, shows the mask and hides the
                // progress layout.
                val isDownload = state is Downloading
                activity.maskView().run {
                    if (isDownload) {
                        visibility = View.INVISIBLE
                        activity.viewBinding.progressLayout.visibility = View.VISIBLE
                    } else {
                        visibility = View.VISIBLE
                        activity.viewBinding.progressLayout.visibility = View.INVISIBLE
                    }
                }
                activity.downloadButton().setDownloading(isDownload)
            }

            21 -> {
                val res = value as HistoryUiState
                val activity = target as HistoryActivity
                // The new items and ActivityTask kind 12 go to the history adapter together, and
                // the refresh indicator follows res.refreshing.
                activity.historyAdapter.submitList(res.items, ActivityTask(12, activity))
                activity.viewBinding.refreshLayout.isRefreshing = res.refreshing
                // An empty items list shows the empty view and removes the list with GONE; any
                // item reverses both. The check reads res.items directly.
                if (res.items.isEmpty()) {
                    activity.viewBinding.emptyView.visibility = View.VISIBLE
                    activity.viewBinding.recyclerView.visibility = View.GONE
                } else {
                    activity.viewBinding.emptyView.visibility = View.GONE
                    activity.viewBinding.recyclerView.visibility = View.VISIBLE
                }
            }

        }
    }

    /**
     * Only kind 7 has a branch here. Any other kind passed in returns without doing anything.
     */
    suspend fun collectResult(result: LoadResult<Any?>) {
        when (kind) {
            7 -> {
                // dataOrDefault is given an empty list, and any element that is not an
                // AIStyleAction is dropped.
                val aiStyleActions =
                    (result.dataOrDefault(emptyList<Any>()) as Iterable<*>).filterIsInstance<AIStyleAction>()
                val aiStyleAction = target as AiStyleViewModel
                // Only the second component of the selected pair is used. With no selection the
                // default (-1 to 0) marks the first style and selects index 0.
                val index = aiStyleAction.selectedStyle.value ?: (-1 to 0)
                // If the index is out of range, no action is marked selected, but selectStyle is
                // still called with that index.
                aiStyleActions.getOrNull(index.second)?.isSelected = true
                aiStyleAction.styleActions.emit(aiStyleActions)
                // The list is emitted first and the selection is made 200 ms later. selectStyle
                // therefore runs after styleActions already holds the new list.
                delay(200L)
                aiStyleAction.selectStyle(index.second)
            }

        }
    }
}
