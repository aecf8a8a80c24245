package app.camera2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits false; serves as the error fallback of the camera setup flow.
 */
internal suspend fun resetFlagJob(collector: FlowCollector<Any?>, tick: Int) {
    // Both branches emit false, whatever tick is passed.
    when (tick) {
        0 -> collector.emit(false)
        else -> collector.emit(false)
    }
}
