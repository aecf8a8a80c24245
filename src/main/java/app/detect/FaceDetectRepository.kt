package app.detect

import android.graphics.Bitmap
import app.dispatch6.FaceDetectCollector
import com.velvotec.FaceApp
import com.velvotec.bean.Face
import com.velvotec.bean.FaceFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf

/**
 * Face detection on the face SDK: the faces of a bitmap, and the features of an encoded image.
 */
class FaceDetectRepository private constructor() {

    fun detect(bitmap: Bitmap): Flow<List<Face>> = flow {
        emit(FaceApp.detect(bitmap).asList())
    }

    // Features are read only once the SDK has loaded; before that the list is empty.
    fun detect(data: ByteArray, width: Int, height: Int): Flow<List<FaceFeatures>> = flow {
        flowOf(FaceApp.isLoadSuccess()).collect(FaceDetectCollector(this, data, width, height))
    }

    companion object {
        private val repository by lazy { FaceDetectRepository() }

        fun getInstance(): FaceDetectRepository = repository
    }
}
