/*
 * Emits the given index into the fragment's eventChannel, where PreAnimalLayoutCollector restyles
 * the views and switches the sound.
 */
package app.cartoon2

import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import kotlinx.coroutines.CoroutineScope

class PreAnimalIndexCoroutine(private val fragment: PreAnimalTestFragment, private val index: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.eventChannel.emit(index)
    }
}
