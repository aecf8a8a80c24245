/*
 * Supplies a value from the activity chosen by valueId: 0 reads the action extra, 1 the result
 * extra, and any other id builds a report from the action. A missing or mistyped extra makes the
 * cast throw.
 */
package app.dispatch6

import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.IGetReport
import com.torvitec.video.module.face.SimpleDetectActivity
import com.torvitec.video.module.face.SimpleDetectExtra

class ActivityValueSupplier(val activity: SimpleDetectActivity, val valueId: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? = when (valueId) {
        1 -> {
            activity.intent.getSerializableExtra("extra_result") as SimpleDetectExtra
        }

        0 -> {
            activity.intent.getSerializableExtra("extra_action") as BaseAction
        }

        else -> (activity.action as IGetReport<BaseAction, *, *>).create(activity)
    }
}
