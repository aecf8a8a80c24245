/*
 * Runs one of several UI or executor jobs picked by an integer kind, with `target` as the object
 * acted on and `arg` as extra input, each cast to the type that branch expects. Two branches map a
 * result image onto its view with a fit-center matrix and size an overlay to the image's drawn
 * area, then show or hide a watermark. Other branches start a blur load, store a picked file path,
 * open a prediction result page, or run a task unless its executor is shut down. Any kind not
 * listed falls to the cartoon-result branch, and a `target` or `arg` of the wrong type there fails
 * its cast.
 */
package app.dispatch2

import app.ai.figure.AIFigureViewModel
import app.ai.figure.DetectExtraHolder
import app.ai.figure.LayoutUpdateRunnable
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingResultState
import com.torvitec.video.module.aging.AgingState
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import com.torvitec.video.module.result.LayoutWatermarkView
import app.subscribe.binding.LayoutAgingResultBinding
import imaging.valueAt
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import app.camera2.ShutdownAwareExecutor
import app.result2.ActionResults
import com.torvitec.video.module.action.GenderType
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.baby.BabyPredictResultState
import com.torvitec.video.module.baby.BabyPredictState
import java.io.File
import kotlinx.coroutines.launch

/**
 * The action is fixed when the task is built, so one task can be posted or queued and run later.
 * The casts in `run` decide which pairings of kind, `target` and `arg` work.
 */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {


    override fun run() {
        when (kind) {
            0x01 -> {
                // A null state skips only the resizing. The watermark passed in `arg` is made
                // visible either way.
                val agingResultActivity = target as AgingResultActivity
                val state: AgingState? = ActionResults.valueOr(
                    agingResultActivity.agingViewModel.resultState.value,
                    null
                ) as AgingResultState?
                state?.let {
                    val imageView: View = (agingResultActivity.binding2 as LayoutAgingResultBinding).resultImage
                    val imageInfo: S3ImageInfo = it.image
                    val imageWidth = imageInfo.image_width.toFloat()
                    val imageHeight = imageInfo.image_height.toFloat()
                    val sourceRect = RectF(0.0f, 0.0f, imageWidth, imageHeight)
                    sourceRect.toString()
                    val viewWidth = imageView.width.toFloat()
                    val viewHeight = imageView.height.toFloat()
                    val rectF = RectF(0.0f, 0.0f, viewWidth, viewHeight)
                    rectF.toString()
                    // `CENTER` scales the image uniformly to fit inside the view and centres it,
                    // leaving equal margins on the two long sides.
                    val matrix = Matrix().apply {
                        setRectToRect(
                            sourceRect,
                            rectF,
                            Matrix.ScaleToFit.CENTER
                        )
                    }
                    // If `valueAt` reads the matrix's nine values in order, indices 2 and 5 are
                    // the X and Y translations, which equal the margin on each side. For example,
                    // a 1000x500 image in an 800x800 view scales by 0.8 to 800x400, which gives
                    // offsets 0 and 200.
                    val c = matrix.valueAt(2)
                    val c2 = matrix.valueAt(5)
                    agingResultActivity.getWatermarkView()?.apply {
                        val lp: ViewGroup.MarginLayoutParams = layoutParams as ConstraintParams
                        // Subtracting both margins leaves the drawn image size. In the example
                        // above that is 800 wide and 800 - 400 = 400 high, so the watermark covers
                        // only the picture.
                        lp.width = (viewWidth - 2 * c).toInt()
                        lp.height = (viewHeight - 2 * c2).toInt()
                        layoutParams = lp
                    }
                }
                val watermarkView = arg as LayoutWatermarkView
                watermarkView.visibility = View.VISIBLE
                return
            }
            0x03 -> {
                // A style card's image is set: the strip under its title gets the image blurred (BlurLoader).
                val adapter = target as ai.draw.ui.StyleAdapter
                // The load runs in the adapter's lifecycle scope, so it is tied to that lifecycle
                // rather than done inline in `run`.
                adapter.lifecycleScope.launch { ai.draw.ui.loadBlur((arg as ai.draw.ui.BindingViewHolder).bindings) }
                return
            }
            0x05 -> {
                val aIFigure2Activity = target as AIFigure2Activity
                val viewModel: AIFigureViewModel = aIFigure2Activity.viewModel
                val file: File? = (arg as DetectExtraHolder).detectExtra.file
                val absolutePath = file?.absolutePath
                // The value stored is null when the detection has no file, so a later read cannot
                // tell an absent file from an unset key.
                viewModel.savedStateHandle.set("img_file_path", absolutePath)
                // The layout update is posted to the root view with a 250 ms delay, so it runs
                // later on the view's thread and not inside this call.
                aIFigure2Activity.binding.root
                    .postDelayed(LayoutUpdateRunnable(aIFigure2Activity, 1), 250L)
                return
            }
            0x1b -> {
                val babyPredictActivity = target as BabyPredictActivity
                // Loading is dismissed first, so it is gone whatever the result turns out to be.
                babyPredictActivity.dismissLoading()
                val stateHolder = arg as ActionResults
                val state = ActionResults.valueOr(stateHolder, null) as BabyPredictState?
                val resultKey = state?.babyGenerateBean?.baby_image_url ?: ""
                val photos = babyPredictActivity.genderItems
                // The mother's photo, then the father's, as the result page reads them; a missing
                // file is replaced by an empty string so the pair is never null.
                val firstFile = photos.first { it.genderType is GenderType.Female }.img
                val first: Any = firstFile ?: ""
                val secondFile = photos.first { it.genderType is GenderType.Male }.img
                val second: Any = secondFile ?: ""
                val resultState = BabyPredictResultState(
                    Pair(
                        resultKey,
                        Pair(first, second)
                    )
                )
                babyPredictActivity.predictAction.openResult(babyPredictActivity, resultState)
                // The activity finishes only after the result page has been started.
                babyPredictActivity.finish()
                ActionResults.valueOr(stateHolder, null) as BabyPredictState?
                return
            }
            0x11 -> {
                val runner = target as ShutdownAwareExecutor
                // The flag is read when the task runs, not when it is queued, so work queued
                // before shutdown is dropped without notice.
                if (!runner.shutdown.get()) {
                    val runnable = arg as Runnable
                    runnable.run()
                }
                return
            }
            else -> {
                // This branch runs for every kind not matched above. It repeats the fit-center
                // sizing of the first branch, applied to this activity's overlay view.
                val activity = target as CartoonTemplateResultActivity
                val imageInfo: S3ImageInfo? = activity.resultState().imageInfo
                imageInfo?.let {
                    val imageView: View = activity.resultImageView()
                    val imageWidth = it.image_width.toFloat()
                    val imageHeight = it.image_height.toFloat()
                    val sourceRect = RectF(0.0f, 0.0f, imageWidth, imageHeight)
                    sourceRect.toString()
                    val viewWidth = imageView.width.toFloat()
                    val viewHeight = imageView.height.toFloat()
                    val rectF = RectF(0.0f, 0.0f, viewWidth, viewHeight)
                    rectF.toString()
                    val matrix = Matrix().apply {
                        setRectToRect(
                            sourceRect,
                            rectF,
                            Matrix.ScaleToFit.CENTER
                        )
                    }
                    val c = matrix.valueAt(2)
                    val c2 = matrix.valueAt(5)
                    activity.overlayView()?.apply {
                        val lp: ViewGroup.MarginLayoutParams = layoutParams as ConstraintParams
                        lp.width = (viewWidth - 2 * c).toInt()
                        lp.height = (viewHeight - 2 * c2).toInt()
                        layoutParams = lp
                    }
                }
                val drawable: Drawable? = activity.resultImageView().drawable
                val watermarkView: View = arg as LayoutWatermarkView
                // With no drawable, the watermark is hidden and tagged `true`. Once an image is
                // present, the tag is cleared and the watermark shown, so the tag reflects the
                // state set on the most recent run.
                if (drawable == null) {
                    watermarkView.tag = true
                    watermarkView.visibility = View.GONE
                } else {
                    watermarkView.tag = null
                    watermarkView.visibility = View.VISIBLE
                }
                return
            }
        }
    }
}
