package app.analysis

import android.content.Context
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.album.task.CameraViewModel
import kotlin.jvm.internal.Ref

/**
 * The album camera's frame analyzer (kind 6, the only one the app builds): each frame goes to the
 * view model's face analyzer; with none, the frame is closed at once.
 */
class FrameAnalyzer(
    private val initState: Ref.BooleanRef,
    private val viewModel: CameraViewModel,
    private val context: Context,
    private val kind: Int,
) : ImageAnalysis.Analyzer {

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(image: ImageProxy) {
        val analyzer = viewModel.analyzer
        if (analyzer == null) {
            image.close()
            return
        }
        analyzer.analyze(image)
    }
}
