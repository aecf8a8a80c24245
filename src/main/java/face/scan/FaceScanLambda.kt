/*
 * Loads a bitmap through the engine in the caller's context, then shows it on the main thread.
 */
package face.scan

import app.util2.BitmapUtils
import com.torvitec.video.module.face.view.ScanView
import imaging.ImageEngine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun faceScan(scanView: ScanView, engine: ImageEngine) {
		val bitmap = BitmapUtils.loadBitmap(scanView.context,
            2131231101
            , engine)
		// Showing the bitmap touches the view, so it runs on Main.
		withContext(Dispatchers.Main) {
		    showScanBitmap(scanView, bitmap)
		}
}
