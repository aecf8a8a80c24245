package app.analysis

import android.content.Context
import androidx.annotation.OptIn
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.album.task.CameraViewModel
import app.album.task.PreviewTransform
import kotlin.jvm.internal.Ref

/**
 * The album camera's frame analyzer (kind 6, the only one the app builds): each frame goes to the
 * view model's face analyzer; with none, the frame is closed at once. The first frame sets up
 * the view model's preview transform.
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
        // The first frame sets up the mapping of its face boxes onto the preview (the view model's
        // resolution), mirrored for the front lens.
        if (initState.element) {
            initState.element = false
            viewModel.transform = PreviewTransform(viewModel.lensFacing == 0, image).apply { sourceSize = viewModel.resolution }
        }
        analyzer.analyze(image)
    }
}
