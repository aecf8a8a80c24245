/*
 * Supplies, by index, either the BabyPredictAction from the launching intent (index 0) or a
 * BabyPredictHandler created from the activity's action.
 */
package app.baby.predict

import com.torvitec.video.module.action.BabyPredictAction
import com.torvitec.video.module.baby.BabyPredictActivity

class BabyPredictSupplier(val activity: BabyPredictActivity, val index: Int): () -> Any{
    override fun invoke(): Any= when(index) {
        0 -> activity.intent.getSerializableExtra("extra_action") as BabyPredictAction

        else -> activity.predictAction.create(activity) as BabyPredictHandler
    }
}
