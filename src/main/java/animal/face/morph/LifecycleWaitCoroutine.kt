/*
 * Runs stateCollectCoroutine only while the owner is at least STARTED; whenStateAtLeast pauses the
 * block below that state and cancels it on destroy.
 */
package animal.face.morph

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenStateAtLeast
import com.torvitec.video.module.animal.animal_face.AnimalResultActivity

internal suspend fun lifecycleWaitCoroutine(
    owner: AnimalResultActivity,
    activity: AnimalResultActivity,
) {
    owner.lifecycle.whenStateAtLeast(Lifecycle.State.STARTED) {
        stateCollectCoroutine(activity)
    }
}
