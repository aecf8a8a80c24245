/*
 * A Runnable that the result screen posts to its root view; kind selects one UI step. The steps
 * are config loading, banner loading, cancelling progress and posting a frame update, or showing
 * the progress dialog. Any other kind may reveal the watermark.
 */
package animal.face.morph

import app.subscribe.data.getSubscribeBean
import android.content.Context
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import app.subscribe.data.SubscribeHelper

class ResultActivityTask(val activity: AnimalResultActivity, val kind: Int) : Runnable {
    
    override fun run() {
        when (kind) {
            0 -> activity.getViewModel().loadConfigIfNeeded()
            1 -> activity.loadBannerAd()
            2 -> {
                activity.cancelProgress()
                activity.postFrameUpdate()
            }
            3 -> {
                activity.apply {
                    startProgress(R.string.s5, 2131820594)
                    showProgressDialog()
                }
            }
            else -> {
                activity.apply {
                    // Leaves unless the watermark view exists and its tag is exactly true; a
                    // missing view or a non-Boolean tag also returns.
                    if (getWatermarkView()?.tag as? Boolean != true) return
                    if (!SubscribeHelper.lazyInstance.isSubscribed()) {
                        val context: Context = AppApplication.appContext
                        val bean = SubscribeHelper.lazyInstance.getSubscribeBean(7, context)
                        bean?.isSceneSwitchOn
                        // For non-subscribers, the watermark is shown only when the bean fetched
                        // with 7 exists and has its scene switch on.
                        if (bean != null && bean.isSceneSwitchOn) {
                            setWatermarkVisible(getWatermarkView()!!, true)
                        }
                    }
                }
            }
        }
    }
}
