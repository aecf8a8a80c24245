package app.dispatch2

import android.content.Intent
import com.torvitec.video.module.ai.draw.AIDrawResultState
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.torvitec.video.module.ai.figure.AIFigure2Activity

/**
 * A posted step of the AI figure page, chosen by kind. Kind 4 opens the result page for the
 * drawn result (arg, an AIDrawResultState) with the page's action.
 */
class IndexedRunnable(val kind: Int, val target: Any?, val arg: Any?) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val activity = target as AIFigure2Activity
                activity.startActivity(
                    Intent(activity, AiDrawResultActivity::class.java)
                        .putExtra("extra_action", activity.intent.getSerializableExtra("extra_action"))
                        .putExtra("extra_result", arg as AIDrawResultState)
                )
            }
            else -> throw IllegalStateException("IndexedRunnable kind $kind has no branch")
        }
    }
}
