/*
 * Reports a detection error to the collector as one DETECTIONFAILED state whose enabled value is
 * isVideo.
 */
package com.torvitec.video.module.face.viewmodel

import com.torvitec.video.module.face.viewmodel.FaceDetectState.DETECTIONFAILED
import kotlinx.coroutines.flow.FlowCollector

suspend fun detectionErrorSuspend(
    flowCollector: FlowCollector<FaceDetectState>, e: Throwable, isVideo:Boolean
){
    flowCollector.emit(DETECTIONFAILED(isVideo))
}
