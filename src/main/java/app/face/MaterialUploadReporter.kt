/*
 * Turns one upload outcome and its face data into an analytics event and exactly one emitted
 * result. A successful upload emits CartoonSuccess carrying a CombineState. Failure with code 2
 * and a reason text is emitted instead on upload failure, or when a multi-select action requires
 * faces but got no bitmaps or features.
 */
package app.face

import app.album.task.ErrorState
import app.album.task.IdleState
import app.album.task.PreviewState
import analytics.AnalyticsEvent
import kotlinx.coroutines.flow.FlowCollector
import app.result2.Failure
import com.torvitec.video.module.face.viewmodel.CombineException
import app.result2.CartoonSuccess
import com.torvitec.video.common.network.dto.AliUploadInfo
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.face.viewmodel.CombineState
import com.torvitec.video.module.face.viewmodel.DecodeImg
import com.torvitec.video.module.face.viewmodel.FaceFeature
import com.torvitec.video.module.face.viewmodel.FaceRect
import com.velvotec.bean.FaceFeatures

internal suspend fun FaceViewModel.reportMaterialUpload(
    requireFaces: Boolean,
    action: BaseAction,
    decodeImg: DecodeImg,
    collector: FlowCollector<Any?>,
    uploadResult: AliUploadInfo,
    faceData: Pair<List<Any>, List<FaceFeatures>>
) {
    var actionError = ""
    // A status of 1 is the only success value; every other status counts as a failure.
    val isSucess = uploadResult.status == 1
    val uploadStatus: PreviewState = if (isSucess) {
        // ErrorState.INSTANCE marks the success path here; it is the value that later selects
        // CartoonSuccess.
        if (requireFaces && action.isMultiSelect && (faceData.first.isEmpty() || faceData.second.isEmpty())) {
            actionError = "faces or features is empty"
            IdleState.INSTANCE
        } else {
            ErrorState.INSTANCE
        }
    } else {
        IdleState.INSTANCE.apply {
            actionError = "upload fail:" + uploadResult.errorMessage()
        }
    }

    val eKey = if (uploadResult.status == 1) {
        "a000_material_upload_report_success"
    } else {
        "a000_material_upload_report_failed"
    }

    AnalyticsEvent().apply {
        extra1 = ""
        extra2 = ""
        extra3 = ""
        extra4 = ""
        category = ""
        extra5 = ""
        value = "1"
        statKey = eKey
        // category is assigned twice, so the action's category is the one reported.
        category = action.category
    }.report()

    // Failed uploads are also reported to ActionProcessor with the error's message (or an empty
    // string) and the upload error text.
    if (!isSucess) {
        val msg = uploadResult.errorMessage()
        val t = uploadResult.error?.message ?: ""
        ActionProcessor.reportFailure(action, t, msg)
    }

    val bitmapList = faceData.first
    val featuresList = faceData.second

    val faceFeatures = mutableListOf<FaceFeature>()
    // Only features with a non-null rec are kept. For example, rec left 10, top 20, right 110,
    // bottom 140 gives FaceRect(20, 10, 100, 120).
    featuresList.forEach {
        val temp = it.rec?.let { item ->
            val faceRect = FaceRect(item.top, item.left, item.right - item.left, item.bottom - item.top)
            FaceFeature(it.gender, it.race, it.age, faceRect)
        }
        temp?.let { item ->
            faceFeatures.add(item)
        }
    }

    if (uploadStatus == ErrorState.INSTANCE) {
        val combineState = CombineState(decodeImg, uploadResult.imageInfo, faceFeatures, bitmapList, action)
        collector.emit(CartoonSuccess(combineState))
    } else {
        val state = Failure(CombineException(2, action, actionError))
        collector.emit(state)
    }
}
