package app.constellation

import android.graphics.Bitmap
import app.subscribe.binding.ResultBinding
import com.torvitec.video.module.constellation.CSLResultActivity
import kotlinx.coroutines.flow.FlowCollector

internal class ResultScrollCapture(private val activity: CSLResultActivity) : suspend (FlowCollector<Bitmap>) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<Bitmap>) {
        // binding must be a ResultBinding and captureGroup must return non-null, or this throws.
        val scrollView = (activity.binding as ResultBinding).scrollView
        collector.emit(activity.captureGroup(scrollView)!!)
    }

}
