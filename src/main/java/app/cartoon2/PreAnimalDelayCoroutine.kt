/*
 * Waits one second, then loads the fragment's selected sound into the player, but only if the view
 * binding still exists.
 */
package app.cartoon2

import app.subscribe.binding.PreAnimalTestBinding
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import kotlinx.coroutines.delay

suspend fun PreAnimalDelayCoroutine(fragment: PreAnimalTestFragment) {
    delay(1000L)
    if (!fragment.hasBinding) return
    val binding = fragment.binding as PreAnimalTestBinding
    val selectedSound = fragment.selectedSound
    // selectedSound must be set by now; null throws here.
    binding.player.setMedia(selectedSound!!)
}
