/*
 * Loads the drawing result for the state's resultKey, with both sides bounded by the action's
 * sizeLimit, and emits it into a flow.
 */
package ai.draw.ui

import android.graphics.Bitmap
import android.util.Size
import com.torvitec.video.module.ai.draw.AiDrawResultActivity
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class DrawResultBitmapLoader(private val activity: AiDrawResultActivity) {

    suspend operator fun FlowCollector<Bitmap?>.invoke() {
        // Exactly one value is emitted per collection; any Throwable is printed and becomes an
        // emitted null, so collectors must handle a null bitmap.
        emit(try {
            // Glide's get() waits for the decode, so it runs off the main thread.
            withContext(Dispatchers.IO) { activity.state.resultKey.let { d_2.H(it, Size(activity.action.sizeLimit, activity.action.sizeLimit),null,12) } }
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        })
    }
}
