package animal.face.morph

import com.torvitec.video.R
import com.torvitec.video.module.animal.animal_face.AnimalFaceState
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.aging.FeatureRouter
import toast.ToastUtils
import uistate.UiState
import uistate.UiStateError
import uistate.UiStateLoading
import uistate.UiStateSuccess

/**
 * kind selects how emitted values are handled: 0 feature list, 1 UiState, 2 selected index, any
 * other value a storage permission request.
 */
class ResultCollector(val activity: AnimalResultActivity, val kind: Int) : FlowCollector<Any?> {
    
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // An empty list is ignored, and the adapter is left unchanged.
                val features = (value as List<*>).takeIf { it.isNotEmpty() } ?: return
                val matched = features.asSequence().map(FeatureRouter(3)).toMutableList()
                    .let { mutable ->
                        activity.faceAdapter.differ.submitList(mutable, null)
                        mutable
                    }.firstOrNull { it.matches(activity.getFaceAction()) } ?: return
                activity.apply {
                    val bound = matched.action
                    val enabled = getFaceAction().enabled
                    // Keeps the current enabled flag on the newly bound action.
                    bound.enabled = enabled
                    action = bound
                    onItemSelected.invoke(matched)
                }
            }
            1 -> handleState(value as UiState)
            2 -> {
                val index = (value as Number).toInt()
                activity.faceAdapter.selectedIndex = index
                val adapter = activity.faceAdapter
                // Refreshes every row so both the old and the new selected items redraw.
                adapter.notifyItemRangeChanged(0, adapter.differ.currentList.size, null)
            }
            else -> activity.requestStoragePermission(value)
        }
    }

    suspend fun handleState(state: UiState) {
        when (state) {
            is UiStateSuccess -> {
                val face = state.data as AnimalFaceState
                activity.action = face.action
                activity.resultData = face.result
                activity.faceState = face
                val idx = activity.faceAdapter.differ.currentList.indexOfFirst { it.matches(face.action) }
                // Falls back to the first item when no entry matches.
                val index = idx.takeIf { it >= 0 } ?: 0
                activity.getViewModel().emitFaceId(index)
                if (face.skipAnimation) {
                    activity.binding!!.rootLayout.postDelayed({ activity.showResult(face, 1000L) }, 1000L)
                } else {
                    // Steps the progress through 30, 75 and 100 at 2-second intervals, then shows
                    // the result 1 s later, about 7 s in all. This collector stays suspended
                    // meanwhile.
                    delay(2000L)
                    activity.cancelProgress()
                    activity.setProgress(30, R.string.s5)
                    delay(2000L)
                    activity.cancelProgress()
                    activity.setProgress(75, R.string.s5)
                    delay(2000L)
                    activity.cancelProgress()
                    activity.setProgress(100, R.string.s5)
                    activity.binding!!.rootLayout.postDelayed({ activity.showResult(face, index, 1000L) }, 1000L)
                }
            }
            is UiStateError -> {
                ToastUtils.show(R.string.apply_limt)
                // Kind 2 dismisses the progress and updates the frame.
                activity.binding!!.rootLayout.postOnAnimation(ResultActivityTask(activity, 2))
            }
            is UiStateLoading -> activity.binding!!.rootLayout.postOnAnimation(ResultActivityTask(activity, 3))
        }
    }
}
