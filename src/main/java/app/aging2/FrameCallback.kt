package app.aging2

import com.airbnb.lottie.LottieComposition
import kotlin.math.roundToInt

/**
 * The frame loader's callbacks on the recorder (FrameSequenceLoader): kind 0 takes the loaded
 * composition's frame rate for the encoder, any other kind marks the frame list complete.
 */
class FrameCallback(private val recorder: AgingVideoRecorder, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> recorder.frameRate = (value as LottieComposition).frameRate.roundToInt()
            else -> recorder.isCancelled.set(true)
        }
    }
}
