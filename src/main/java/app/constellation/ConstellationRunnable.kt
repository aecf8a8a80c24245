/*
 * Runs one of two closing steps on a ConstellationActivity, chosen by type. 0 only removes the
 * dialog fragment; any other value closes loading, opens the result screen with both photos and
 * signs, then finishes.
 */
package app.constellation

import com.torvitec.video.module.constellation.CSLResult
import com.torvitec.video.module.constellation.ConstellationActivity
import com.torvitec.video.module.constellation.ConstellationState

class ConstellationRunnable(private val activity: ConstellationActivity, private val type: Int) :
    Runnable {

    override fun run() {
        if (type == 0) {
            activity.removeDialogFragment()
            return
        }

        activity.dismissLoading()

        // Both picture files must be set here; a null one throws after loading is dismissed but
        // before launchResult is called.
        activity.action.launchResult(
            activity, ConstellationState(
                pair = Pair(
                    CSLResult(
                        picPath = activity.firstPicFile!!.absolutePath,
                        cslType = activity.maleSign
                    ), CSLResult(
                        picPath = activity.secondPicFile!!.absolutePath,
                        cslType = activity.femaleSign
                    )
                )
            )
        )

        activity.finish()
    }

}
