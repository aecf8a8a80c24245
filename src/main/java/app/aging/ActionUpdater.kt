/*
 * Waits the given delay, then stores a new UploadOptions holding the action in the view model's
 * actionState, one of the three flows that feed uiState.
 */
package app.aging

import com.torvitec.video.module.action.PhotoFaceAgingAction
import kotlinx.coroutines.delay

internal class ActionUpdater(
    private val delayMillis: Long,
    private val viewModel: AgingViewModel,
    private val action: PhotoFaceAgingAction?
) {
    suspend fun run() {
        delay(delayMillis)
        val stateFlow = viewModel.actionState
        val currentClip = stateFlow.value
        // When the action already matches the current one, the wrapper is rebuilt from the action
        // read back from actionState, so both branches store the same action in a fresh
        // UploadOptions.
        val updatedClip = if (action == currentClip.action) {
            val existing = viewModel.actionState.value
            val cloned = existing.action
            UploadOptions(cloned)
        } else {
            UploadOptions(action)
        }
        stateFlow.value = updatedClip
    }
}
