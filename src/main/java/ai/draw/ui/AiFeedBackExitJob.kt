package ai.draw.ui

import app.dialog.BaseActivity
import com.torvitec.video.R
import com.torvitec.video.module.ai.draw.AiFeedBackActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import toast.ToastUtils

/** The feedback's submit (AiFeedBackClickListener): the loading, then the thanks and the screen closes. */
class AiFeedBackExitJob(private val activity: AiFeedBackActivity) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {
        BaseActivity.postRefresh(activity)
        // Waits one second after posting the refresh before the toast and finishing.
        delay(1000)
        ToastUtils.show(R.string.user_feedback_success)
        activity.dismissLoading()
        activity.finish()
    }
}
