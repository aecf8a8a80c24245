/*
 * Captures the result activity's scroll view with captureGroup and emits that capture as the
 * flow's single value. A null capture throws instead of emitting.
 */
package app.constellation

import android.graphics.Bitmap
import com.torvitec.video.module.constellation.CSLResultActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ResultScrollCapture(private val activity: CSLResultActivity) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Any?>) {
        val scrollView = activity.binding2.scrollView
        collector.emit(activity.captureGroup(scrollView)!!)
    }

}
