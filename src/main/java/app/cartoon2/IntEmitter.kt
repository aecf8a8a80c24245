/*
 * Emits the stored integer into the fragment's eventChannel when invoked from a coroutine.
 */
package app.cartoon2

import com.torvitec.video.module.funcPre.PreCartoonFragment

class IntEmitter(
    private val fragment: PreCartoonFragment,
    private val value: Int
) {
    suspend operator fun invoke() {
        fragment.eventChannel.emit(value)
    }
}
