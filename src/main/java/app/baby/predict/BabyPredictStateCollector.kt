/*
 * Handles each upload result collected from the activity's dialog. On CartoonSuccess it copies the
 * uploaded image info, the first face's rectangle and a race-derived ethnicity code onto the
 * matching BabyFace in activity.genderItems. It then starts prediction if every item is complete,
 * or otherwise resubmits the female photo with gender set to Female. On Failure it stops progress,
 * refreshes the frame and shows the exit dialog.
 */
package app.baby.predict

import androidx.lifecycle.lifecycleScope
import com.torvitec.video.common.network.body.BabyPredictRequestBody
import com.torvitec.video.module.action.GenderType
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import com.torvitec.video.module.face.viewmodel.CombineState
import com.velvotec.bean.FaceFeatures
import app.album.task.ErrorState
import app.album.task.IdleState
import app.result2.ActionResults
import app.result2.CartoonSuccess
import app.result2.Failure
import com.torvitec.video.module.face.viewmodel.FaceFeature
import app.result2.extract
import app.result2.extractError
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

// 结果处理的
class BabyPredictStateCollector(val activity: BabyPredictActivity) :
    FlowCollector<ActionResults> {

    override suspend fun emit(v: ActionResults): Unit = handleState(v)

    suspend fun handleState(e: ActionResults) {
        // Results other than CartoonSuccess and Failure fall through and are ignored.
        when (e) {
            is CartoonSuccess -> {
                val state = e.extract<CombineState>()?.img.toString()
                // Matches by File equality with the result's image; with no match nothing is
                // updated, but the completeness check below still runs.
                val faceList = activity.genderItems.find { it.img == e.extract<CombineState>()?.img?.file }
                faceList?.let {
                    it.s3ImageInfo = e.extract<CombineState>()?.imageInfo
                    it.faceRectangle = (e.extract<CombineState>()?.faceList?.getOrNull(0) as? FaceFeature)?.faceRect?.toFaceRectangle()
                    // Example: Asian race gives 2; any unlisted or missing race leaves the default
                    // code 1.
                    it.ethnicity = when ((e.extract<CombineState>()?.faceList?.getOrNull(0) as? FaceFeature)?.race) {
                        FaceFeatures.Race.Indian -> 7
                        FaceFeatures.Race.Asian -> 2
                        FaceFeatures.Race.Black -> 5
                        else -> 1
                    }
                }
                // takeWhile stops at the first incomplete item, so with two items where the second
                // lacks a rectangle it yields one item, the sizes differ and backVal is null.
                val backVal = activity.genderItems.takeWhile { it.s3ImageInfo != null && it.faceRectangle != null && it.img != null }.takeIf {
                    it.size == activity.genderItems.size
                }
                if (backVal != null) {  //若全部上传成功
                    // Gender is random and ethnicity comes from item 0 or 1 at random, so at least
                    // two items are needed, including one Female and one Male.
                    val body = BabyPredictRequestBody(gender = arrayOf("F", "M")[(0..1).random()], ethnicity = backVal[(0..1).random()].ethnicity,
                        motherImg = backVal.find { it.genderType is GenderType.Female }!!.s3ImageInfo!!, motherFaceRectangle = backVal.find { it.genderType is GenderType.Female }!!.faceRectangle!!,
                        fatherImg = backVal.find { it.genderType is GenderType.Male }!!.s3ImageInfo!!, fatherFaceRectangle = backVal.find { it.genderType is GenderType.Male }!!.faceRectangle!!)
                    // Runs in its own lifecycle-bound coroutine, so emit returns without waiting
                    // for the prediction.
                    activity.lifecycleScope.launch{
                        activity.dialogLazy.value.predict(activity.predictAction, body)//直接开始预测
                    }
                } else {
                    val femaleItem = activity.genderItems.find { it.genderType is GenderType.Female }//如果没全部上传完成 就先上传女性的并设置性别为女性
                    femaleItem?.let {
                        activity.predictAction.gender = GenderType.Female
                        activity.dialogLazy.value.decodeAndProcess(activity.predictAction, SimpleDetectExtra(it.img as File, it.img.toString(), false))

                    }
                }
            }
            is Failure -> {
                e.extractError()
                var imgText =e.extract<CombineState>()?.img.toString()
                activity.cancelProgress()
                activity.postFrameUpdate()
                activity.showExitDialog()
            }
        }
    }
}
