package resultpage

import com.torvitec.video.module.result.TemplateResultActivity

/**
 * Posted steps of the template result page. Kind 0 (150 ms after onPause): the video pauses.
 * Kind 1 (after the content is laid out): the result preview loads (onResultReady). Kind 2 (the
 * page first becomes visible): the preview loads once, for a visible page.
 */
class TemplateResultTask(
    private val activity: TemplateResultActivity,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.videoView?.pausePlayer()
            1 -> activity.onResultReady()
            else -> {
                activity.isPreviewLoaded = true
                activity.onNoResultFound(true)
            }
        }
    }
}
