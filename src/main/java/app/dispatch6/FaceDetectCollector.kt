/*
 * Maps each Boolean to a face-feature list: true runs detection on the stored frame and false
 * sends an empty list, so every upstream value yields exactly one downstream emission.
 */
package app.dispatch6

import com.velvotec.FaceApp
import com.velvotec.bean.FaceFeatures
import kotlinx.coroutines.flow.FlowCollector

class FaceDetectCollector(
    val downstream: FlowCollector<List<FaceFeatures>>,
    val imageData: ByteArray,
    val width: Int,
    val height: Int,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        val features = run {
            if (value) {
                FaceApp.detectFeatures(imageData, width, height).asList()
            } else {
                emptyList()
            }
        }

        downstream.emit(features)
    }
}
