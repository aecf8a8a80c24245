package app.dispatch6

import com.velvotec.face.OptimizationRecognize

/**
 * The init callback handed to FaceApp.init.
 */
object FaceConfig {
    fun create(): OptimizationRecognize.InitCallBack = OptimizationRecognize.InitCallBack { }
}
