/*
 * Routes values from several view model flows into AIFigure2Activity's views, using one collector
 * class whose mode is fixed at construction and chooses how each value is read. Mode 0 fills the
 * style list, 1 moves the highlighted style, 2 switches between the style and input layouts for an
 * image path, 3 marks the matching scale item, and any other mode handles a result state. Each
 * observe function below pairs one flow with one mode, so a flow's value type must match its mode,
 * or the cast throws.
 */
package app.ai.figure

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dispatch2.IndexedRunnable
import com.torvitec.video.common.network.body.ImageScale
import com.torvitec.video.module.action.AIStyleAction
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.ai.figure.AIStyleResultState
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.FlowCollector
import util.visible
import androidx.core.view.isVisible

// mode: 0 style list, 1 selected index pair, 2 image path, 3 image scale, else result state
class FigureUiHandler(
    private val activity: AIFigure2Activity,
    private val mode: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // A null list is ignored and the loading indicator stays up; an empty list
                // dismisses loading and shows a tip instead of touching the adapter.
                val list = value as List<AIStyleAction>? ?: return
                activity.dismissLoading()
                if(list.isEmpty()){
                    activity.showTipDialog(2131821096, true)
                    return
                }
                activity. binding.styleList.run {
                    // Both decorations are removed first so that repeated emissions never stack
                    // them; exactly one is then added back.
                    removeItemDecoration(activity.leftMargin)
                    removeItemDecoration(activity.rightMargin)
                    // More than four styles use two horizontal rows with the right margin, so 6
                    // items form 3 columns of 2; four or fewer use a single row with the left
                    // margin.
                    if (list.size> 4){
                        addItemDecoration(activity.rightMargin)
                        layoutManager = GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false)
                    }else{
                        addItemDecoration(activity.leftMargin)
                        layoutManager = GridLayoutManager(context, 1, RecyclerView.HORIZONTAL, false)
                    }
                    activity.styleAdapter.submitList(list)
                }

            }
            1 -> {
                // The pair is (previous index, current index); a negative side is skipped, so (-1,
                // 2) only highlights item 2 and (2, -1) only clears it.
                val pair = value as Pair<*, *>? ?: return
                activity.styleAdapter.apply {
                    val (prev, curr) = pair
                    if (prev as Int >= 0) {
                        (currentList.getOrNull(prev) as AIStyleAction?)?.run {
                            homeFlag = false
                        }
                        notifyItemChanged(prev)
                    }

                    if (curr as Int >= 0) {
                        (currentList.getOrNull(curr) as AIStyleAction?)?.run {
                            homeFlag = true
                            setTypeOne(false)
                        }
                        notifyItemChanged(curr)
                    }
                }
            }
            2 -> {
                // A non-null path hides the style group, shows the input group and preview, and
                // anchors spaceTop below the preview; null reverses this, clears the preview, and
                // anchors spaceTop below styleArrow.
                val path = value as String?
                if (path != null) {
                    activity.binding.styleGroup.isVisible = false
                    activity.binding.inputGroup.isVisible = true
                    Glide.with(activity.binding.previewImage).load(path).centerCrop().into(activity.binding.previewImage)
                    activity.binding.spaceTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topToBottom = activity.binding.previewImage.id
                    }
                } else {
                    activity.binding.styleGroup.isVisible = true
                    activity.binding.previewImage.setImageDrawable(null)
                    activity.binding.inputGroup.isVisible = false
                    activity.binding.spaceTop.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        topToBottom = activity.binding.styleArrow.id
                    }
                }
            }
            3 -> {
                val scale = value as ImageScale?
                activity.styleItems.forEach {
                    it.first.isSelected = it.third == scale
                }
            }
            else -> {
                // Each error field is checked on its own, so a state carrying several errors runs
                // several branches; every branch cancels progress and posts a frame update before
                // its tip.
                val state = value as AIStyleResultState
                state.loadError?.let { e ->
                    activity.cancelProgress()
                    activity.postFrameUpdate()
                    // A load error whose message contains "0x404" gets a different tip id from
                    // every other failure.
                    activity.showTipDialog(if (e.message?.contains("0x404") == true) 2131820593 else 2131821062, false)
                }

                // Handle upload error
                state.uploadError?.let {
                    activity.cancelProgress()
                    activity.postFrameUpdate()
                    activity.showTipDialog(2131821062, false)
                }

                // Handle parse error
                state.parseError?.let {
                    activity.cancelProgress()
                    activity.postFrameUpdate()
                    activity.showTipDialog(2131821062, false)
                }

                // Handle network error
                state.networkError?.let {
                    activity.cancelProgress()
                    activity.postFrameUpdate()
                    activity.showTipDialog(2131821062, false)
                }

                // Handle success result
                state.resultKey?.let {
                    state.scale = activity.viewModel.imageScaleType.value
                    state.prompt = activity.viewModel.getSelectedStyleAction()?.subId
                    state.result = activity.binding.inputEdit.text.toString()//引导词
                    activity.cancelProgress()
                    activity.updateProgress(100 ,2131820595)
                    val time = 1000L
                    activity.binding.root.postDelayed(IndexedRunnable(4, activity, state), time)
                }
            }
        }
    }
}
