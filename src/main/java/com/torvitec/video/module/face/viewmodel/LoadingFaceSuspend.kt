/*
 * Emits one LOADINGFACE state to the collector, passing isVideo through as its enabled flag.
 */
package com.torvitec.video.module.face.viewmodel

import com.torvitec.video.module.face.viewmodel.FaceDetectState.LOADINGFACE
import kotlinx.coroutines.flow.FlowCollector

suspend fun loadingFaceSuspend(flowCollector: FlowCollector<FaceDetectState>, isVideo:Boolean){
    flowCollector.emit(LOADINGFACE(isVideo))
}
