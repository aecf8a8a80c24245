/*
 * Receives flow values for the animal result screen; kind decides how each value is read. Kind 0
 * turns a feature list into adapter items and reselects the current action. Kind 1 drives progress
 * and result display from a UI state. Kind 2 moves the adapter's selection. Other kinds ignore
 * values.
 */
package animal.face.morph

import com.torvitec.video.R
import com.torvitec.video.module.animal.animal_face.AnimalFaceState
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import app.aging.FeatureRouter
import toast.ToastUtils
import app.result2.ActionResults as UiState
import app.result2.Failure as UiStateError
import app.result2.Loading as UiStateLoading
import app.result2.CartoonSuccess as UiStateSuccess

class ResultCollector(val activity: AnimalResultActivity, val kind: Int) : FlowCollector<Any?> {
    
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // An empty list returns without touching the adapter.
                val features = (value as List<*>).takeIf { it.isNotEmpty() } ?: return
                // Each element is converted by FeatureRouter(3) and cast; a null element throws.
                // The list is submitted before the search, so it shows even when nothing matches
                // the current action.
                val matched = features.asSequence().map { FeatureRouter(3)(it!!) as AnimalFaceItem }.toMutableList()
                    .let { mutable ->
                        activity.faceAdapter.submitList(mutable as List<Any?>)
                        mutable
                    }.firstOrNull { it.isSameAction(activity.getFaceAction()) } ?: return
                activity.apply {
                    val bound = matched.action
                    val enabled = getFaceAction().enabled
                    // The matched item's action inherits the current action's enabled flag before
                    // replacing it, so switching items keeps that flag.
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
                // Rebinds every row with a null payload, so both the old and the new selected rows
                // redraw.
                adapter.notifyItemRangeChanged(0, adapter.currentList.size, null)
            }
        }
    }

    suspend fun handleState(state: UiState) {
        when (state) {
            is UiStateSuccess -> {
                val face = state.state as AnimalFaceState
                activity.action = face.action
                activity.resultData = face.file
                activity.faceState = face
                val idx = activity.faceAdapter.currentList.indexOfFirst { (it as AnimalFaceItem).isSameAction(face.action) }
                // Falls back to index 0 when no adapter item matches the new action.
                val index = idx.takeIf { it >= 0 } ?: 0
                activity.getViewModel().emitFaceId(index)
                // A loaded state shows the result after one second. Otherwise, progress steps to
                // 30, 75 and 100 at two-second gaps before showing, about seven seconds in all.
                if (face.loaded) {
                    activity.getRootLayout().postDelayed({ activity.showResult(face, 1000L) }, 1000L)
                } else {
                    delay(2000L)
                    activity.cancelProgress()
                    activity.updateProgress(30, R.string.s5)
                    delay(2000L)
                    activity.cancelProgress()
                    activity.updateProgress(75, R.string.s5)
                    delay(2000L)
                    activity.cancelProgress()
                    activity.updateProgress(100, R.string.s5)
                    activity.getRootLayout().postDelayed({ activity.showResult(face, index, 1000L) }, 1000L)
                }
            }
            is UiStateError -> {
                // On failure, a toast is shown and progress is cancelled on the next animation
                // frame.
                ToastUtils.show(R.string.apply_limt)
                activity.getRootLayout().postOnAnimation(ResultActivityTask(activity, 2))
            }
            is UiStateLoading -> activity.getRootLayout().postOnAnimation(ResultActivityTask(activity, 3))
        }
    }
}
