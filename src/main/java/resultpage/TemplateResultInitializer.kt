package resultpage

import com.torvitec.video.module.result.TemplateResultActivity

/**
 * Lazy values of the template result page. Kind 0: the result state the page was opened with
 * ("extra_result"). Kind 1 (pageLazy) has no reader and gives null.
 */
class TemplateResultInitializer(
    private val activity: TemplateResultActivity,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> activity.intent.getSerializableExtra("extra_result")
        else -> null
    }
}
