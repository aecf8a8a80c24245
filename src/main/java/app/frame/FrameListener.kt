package app.frame

import app.core.TypedHolder

/**
 * Receives the frames the blend renderer draws (payload.payload is the frame's Picture) and its
 * lifecycle: reset before a new run, cancel, finish after the last frame, and the page's resume
 * and stop. Only onFrame must be implemented.
 */
interface FrameListener {
    fun onFrame(frameIndex: Int, payload: TypedHolder)

    fun reset() {}

    fun cancel() {}

    fun finish() {}

    fun onResume() {}

    fun onStop() {}
}
