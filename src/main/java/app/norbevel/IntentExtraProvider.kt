/*
 * Reads one of the activity's launch extras on demand: index 0 yields the action from
 * "extra_action", and any other index yields the SimpleDetectExtra from "extra_result". A missing
 * extra makes the cast throw.
 */
package app.norbevel

import com.torvitec.video.module.action.AiNorbeVelAction
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.muscle.AiNorbeVelResultActivity

class IntentExtraProvider(
    private val self: AiNorbeVelResultActivity,
    private val index: Int
) : Function0<Any> {
    override fun invoke(): Any = when (index) {
        0 -> self.intent.getSerializableExtra("extra_action") as AiNorbeVelAction
        else -> self.intent.getSerializableExtra("extra_result") as SimpleDetectExtra
    }
}
