/*
 * Runs HistoryRefreshLambda each time the owner reaches STARTED; repeatOnLifecycle cancels that
 * run when the owner drops below STARTED.
 */
package app.history

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.torvitec.video.module.setting.HistoryActivity

class RepeatOnStartedLambda(
    private val owner: HistoryActivity,
    private val activity: HistoryActivity
) {
    suspend operator fun invoke() {
        owner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            HistoryRefreshLambda(activity).invoke()
        }
    }
}
