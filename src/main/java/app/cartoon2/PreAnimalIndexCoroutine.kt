package app.cartoon2

import com.torvitec.video.module.funcPre.PreAnimalTestFragment

suspend fun PreAnimalIndexCoroutine(fragment: PreAnimalTestFragment, index: Int) {
    // Hands the index to eventChannel, where the layout collector consumes it.
    fragment.eventChannel.emit(index)
}
