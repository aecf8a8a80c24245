/*
 * Supplies a value from ConstellationActivity by type. 0 yields the ConstellationAction from the
 * launching intent; any other value yields the activity-scoped ConstellationDetector view model.
 */
package app.constellation

import androidx.lifecycle.ViewModelProvider
import com.torvitec.video.module.action.ConstellationAction
import com.torvitec.video.module.constellation.ConstellationActivity

class ConstellationSupplier(private val activity: ConstellationActivity, private val type: Int) :
    () -> Any? {

    override fun invoke(): Any? {

        if (type == 0) {
            // Throws if the extra is missing or of another type, because the cast is not nullable.
            return activity.intent.getSerializableExtra("extra_action") as ConstellationAction
        }
        // the action is read before the view model is created
        activity.action
        return ViewModelProvider(activity).get(ConstellationDetector::class.java)
    }

}
