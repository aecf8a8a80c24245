package resultpage

import com.torvitec.video.module.result.TemplateResultActivity
import kotlinx.coroutines.flow.FlowCollector

/**
 * The template result page's save data: the result file's path or URL (videoPath). The second
 * argument is the decompiled continuation slot and is not used.
 */
class TemplateResultFlowBlock(
    private val activity: TemplateResultActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (FlowCollector<Any?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(activity.videoPath)
    }
}
