/*
 * Stand-in for the GL and MediaCodec blend renderer, class app.alpha.BlendFilterRenderer (EGL,
 * GLES and the hardware video decoders don't run under Robolectric; the tree's renderer,
 * src/main/java/app/alpha/BlendFilterRenderer.kt, stays out of the build, so this file has another
 * name). It lets the export go on from the frames it is given: after requestPrepare, on its own
 * thread, each picture of config.g is drawn at the frame size and handed to the listener's onFrame
 * in order (as the render pass does with each blended frame), then the listener's finish (as when
 * both videos end). The template videos (config.e, config.f) are not blended in; cancel stops it.
 */
package app.alpha

import android.graphics.Picture
import android.os.Message
import androidx.camera.video.y_2
import app.core.TypedHolder
import app.frame.FrameListener
import java.util.concurrent.atomic.AtomicBoolean

class BlendFilterRenderer(private val config: y_2) {
    var listener: FrameListener? = null
    var outputFilter: SurfaceRenderer? = null
    var videoFilter: ExternalTextureRenderer? = null
    val primaryEnded = AtomicBoolean(false)
    val secondaryEnded = AtomicBoolean(false)
    private val cancelled = AtomicBoolean(false)
    private val started = AtomicBoolean(false)

    fun requestPrepare() {
        if (!started.compareAndSet(false, true)) return
        Thread({
            config.g.forEachIndexed { index, image ->
                if (cancelled.get()) return@Thread
                val frame = TypedHolder(21)
                (frame.payload as Picture).run {
                    image.picture.draw(beginRecording(config.a, config.b))
                    endRecording()
                }
                listener?.onFrame(index, frame)
            }
            if (!cancelled.get()) listener?.finish()
        }, "blend_filter_thread").start()
    }

    fun cancel() {
        cancelled.set(true)
    }

    /** The decoders' messages (none here: no decoder runs). */
    fun sendMessage(message: Message) {}

    fun obtainMessage(state: PlayerState, obj: Any? = null, arg1: Int = 0): Message =
        Message.obtain().apply { what = state.ordinal; this.obj = obj; this.arg1 = arg1 }

    fun tryBlend() {}
}
