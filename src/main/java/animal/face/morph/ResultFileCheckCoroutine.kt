/*
 * Emits the pending file's absolute path, or else the captureGroupBitmap result of binding2's
 * content layout, to the collector.
 */
package animal.face.morph

import com.torvitec.video.module.animal.animal_face.AnimalResultActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun resultFileCheckCoroutine(
    activity: AnimalResultActivity,
    collector: FlowCollector<Any?>,
) {
    // Waits 800 ms first unless pendingPlay is set; a null binding2 throws.
    if (!activity.pendingPlay) {
        delay(800L)
    }
    val file = activity.pendingFile.get()
    val path: Any? = file?.absolutePath ?: run {
        val binding = activity.binding2 ?: throw NullPointerException()
        activity.captureGroupBitmap(binding.contentLayout)!!
    }
    collector.emit(path)
}
