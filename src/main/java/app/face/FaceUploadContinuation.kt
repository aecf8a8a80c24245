/*
 * Runs the face upload pipeline: it pairs upload outcomes with the latest face data, turns each
 * pair into a result state, and collects those states.
 */
package app.face

import ai.draw.ui.withFailFlow
import android.graphics.Bitmap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combineTransform
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.viewmodel.DecodeImg
import com.velvotec.bean.FaceFeatures

internal suspend fun FaceViewModel.uploadFaces(
    detectFlow: Flow<AliUploadInfo>,
    uploadFlow: Flow<Pair<List<Any>, List<FaceFeatures>>>,
    requireFaces: Boolean,
    baseAction: BaseAction,
    decodeImg: DecodeImg
) {
    // combineTransform fires once both flows have emitted, then on every later emission, using the
    // latest value of each. onStart emits idle first, and flowOn moves only the detect flow's
    // upstream onto dispatcher.
    val reportChain = detectFlow
        .flowOn(dispatcher)
        .combineTransform(uploadFlow) { uploadResult, faceData ->
            reportMaterialUpload(requireFaces, baseAction, decodeImg, this, uploadResult, faceData)
        }
        .onStart { reportSubmit() }
        .withFailFlow(baseAction, this)
    reportChain
        .collect(StateCollectContinuation(this))
}
