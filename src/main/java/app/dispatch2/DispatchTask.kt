package app.dispatch2

import aidraw.LoadStyleBlock
import aidraw.StyleListHost
import aidraw.StyleViewHolder
import app.ai.figure.AIFigureViewModel
import aifigure.FigureRefreshTask
import aifigure.FigureResult
import android.content.Context
import android.database.Cursor
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import animalprops.PropsSelection
import animalprops.SelectedProps
import app.data.SubscriptionBean
import billing.SubscriptionBeanDao
import billing.SubscriptionSync
import bundles.BundleFactory
import com.torvitec.video.base.NormalTipsDialog
import com.torvitec.video.base.NormalTipsType
import com.torvitec.video.common.network.dto.S3ImageInfo
import com.torvitec.video.module.aging.AgingResultActivity
import com.torvitec.video.module.aging.AgingResultState
import com.torvitec.video.module.aging.AgingState
import com.torvitec.video.module.ai.figure.AIFigure2Activity
import com.torvitec.video.module.animal.props.AnimalPropsCameraVideoActivity
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.baby.BabyPredictResultState
import com.torvitec.video.module.baby.BabyPredictState
import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity
import com.torvitec.video.module.result.LayoutWatermarkView
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase
import com.torvitec.video.subscribe.subscription.SubscriptionBeanDatabase_Impl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import databinding.ActivityAiFigure2Binding
import databinding.ActivityCartoonTemplateResultBinding
import imaging.valueAt
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams as ConstraintParams
import photos.SelectedPhoto
import room.BaseDatabase
import room.PooledQuery
import scheduling.CancellableRunner
import app.result2.ActionResults
import java.io.File
import kotlin.Pair

/**
 * Runs one of many small jobs chosen by kind, with target and arg cast to the types that kind
 * expects; a mismatched pair fails with ClassCastException only when run, not when built.
 */
class DispatchTask(val kind: Int, val target: Any?, val arg: Any?) : Runnable {


    override fun run() {
        when (kind) {
            0x01 -> {
                val agingResultActivity = target as AgingResultActivity
                val state: AgingState? = ActionResults.valueOr(
                    agingResultActivity.agingViewModel.resultState.value,
                    null
                ) as AgingResultState?
                state?.let {
                    val imageView: View = agingResultActivity.binding2.resultImage
                    val imageInfo: S3ImageInfo = it.image
                    val imageWidth = imageInfo.image_width.toFloat()
                    val imageHeight = imageInfo.image_height.toFloat()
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
                    // With CENTER fit the image is scaled uniformly and centred, so entries 2 and
                    // 5 hold the x and y margins. Taking each margin off both sides gives the
                    // drawn image size: a 1000x500 image in a 400x400 view scales to 400x200 with
                    // a y margin of 100, so the overlay becomes 400x200.
                    val c = matrix.valueAt(2)
                    val c2 = matrix.valueAt(5)
                    agingResultActivity.getWatermarkView()?.apply {
                        val lp: ViewGroup.MarginLayoutParams = layoutParams as ConstraintParams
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
                val host = target as StyleListHost
                val holder = arg as StyleViewHolder
                host.lifecycleScope.launch(block = LoadStyleBlock(holder.binding, null) as suspend CoroutineScope.() -> Unit)
                return
            }
            0x04 -> {
                val subscriptionSync = target as SubscriptionSync
                val database: SubscriptionBeanDatabase? = subscriptionSync.database
                // Throws if the sync has no database yet.
                val dao: SubscriptionBeanDao = database!!.subscriptionBeanDao()
                val query = PooledQuery.acquire(0, "SELECT * FROM subscription_bean")
                val roomDatabase: BaseDatabase = dao.database as SubscriptionBeanDatabase_Impl
                roomDatabase.assertNotInTransaction()
                // Column indexes are looked up once, before the loop; an empty table yields an
                // empty list and no handleBean calls.
                val cursor: Cursor = roomDatabase.query(query)
                val beans = try {
                    val idIndex = com.bumptech.glide.e_2.n(cursor, "bean_id")
                    val orderIdIndex = com.bumptech.glide.e_2.n(cursor, "bean_order_id")
                    val tokenIndex = com.bumptech.glide.e_2.n(cursor, "bean_token")
                    val packageNameIndex = com.bumptech.glide.e_2.n(cursor, "bean_package_name")
                    val productIdIndex = com.bumptech.glide.e_2.n(cursor, "bean_product_id")
                    val count = cursor.count
                    val arrayList = java.util.ArrayList<SubscriptionBean>(count)
                    while (cursor.moveToNext()) {
                        val bean = SubscriptionBean()
                        bean.id = cursor.getInt(idIndex)
                        bean.orderId = cursor.getString(orderIdIndex)
                        bean.token = cursor.getString(tokenIndex)
                        bean.packageName = cursor.getString(packageNameIndex)
                        bean.productId = cursor.getString(productIdIndex)
                        arrayList.add(bean)
                    }
                    arrayList
                } finally {
                    // Runs even if reading a row throws, so the cursor is never left open and the
                    // pooled query always goes back.
                    cursor.close()
                    query.release()
                }
                // Beans are handled only after the cursor is closed, so per-bean work never holds
                // the cursor.
                for (bean in beans) {
                    subscriptionSync.handleBean(arg as Context, bean)
                }
                return
            }
            0x05 -> {
                val aIFigure2Activity = target as AIFigure2Activity
                val viewModel: AIFigureViewModel = aIFigure2Activity.figureViewModel()
                val file: File? = (arg as FigureResult).photo.file
                val absolutePath = file?.absolutePath
                // The path is null when the photo has no file.
                viewModel.savedState.put(absolutePath, "img_file_path")
                (aIFigure2Activity.binding as ActivityAiFigure2Binding).contentLayout
                    .postDelayed(FigureRefreshTask(aIFigure2Activity, 1), 250L)
                return
            }
            0x11 -> {
                val runner = target as CancellableRunner
                // Cancellation is checked once, before the job starts; cancelling during run does
                // not stop it.
                if (!runner.cancelled.get()) {
                    val runnable = arg as Runnable
                    runnable.run()
                }
                return
            }
            0x15 -> {
                val activity = target as AnimalPropsCameraVideoActivity
                // Reset the button status and disable it
                activity.recordButton().isSelected = false
                activity.recordButton().isEnabled = false
                activity.selectedProps = ((arg as PropsSelection) as SelectedProps).props
                val title = activity.getString(2131820698)
                val positiveText = activity.getString(2131820697)
                val positive = Pair(positiveText, true)
                val negativeText = activity.getString(2131820696)
                val negative = Pair(negativeText, true)
                val fragmentManager = activity.supportFragmentManager
                val type = NormalTipsType.AnimalPropsType
                val dialog = NormalTipsDialog()
                val bundle: Bundle = BundleFactory.of("title", title, "tvPositive", positive)
                bundle.putSerializable("tvNegative", negative)
                bundle.putSerializable("type", type)
                bundle.putBoolean("isExitMode", false)
                dialog.arguments = bundle
                dialog.showDialog(fragmentManager)
                return
            }
            0x1b -> {
                val babyPredictActivity = target as BabyPredictActivity
                babyPredictActivity.dismissLoading()
                val stateHolder = arg as ActionResults
                val state = ActionResults.valueOr(stateHolder, null) as BabyPredictState?
                val resultKey = state?.resultKey ?: ""
                val photos = babyPredictActivity.selectedPhotos
                // Needs at least two selected photos; a missing file is replaced by an empty
                // string so the pair is never null.
                val firstFile = (photos[0] as SelectedPhoto).file
                val first: Any = firstFile ?: ""
                val secondFile = (photos[1] as SelectedPhoto).file
                val second: Any = secondFile ?: ""
                val resultState = BabyPredictResultState(
                    Pair(
                        resultKey,
                        Pair(first, second)
                    )
                )
                babyPredictActivity.predictViewModel().showResult(babyPredictActivity, resultState)
                // The activity finishes only after the result has been handed to the view model.
                babyPredictActivity.finish()
                ActionResults.valueOr(stateHolder, null) as BabyPredictState?
                return
            }
            else -> {
                val activity = target as CartoonTemplateResultActivity
                val imageInfo: S3ImageInfo? = activity.resultState().imageInfo
                imageInfo?.let {
                    val imageView: View = (activity.binding as ActivityCartoonTemplateResultBinding).resultImage
                    val imageWidth = it.width().toFloat()
                    val imageHeight = it.height().toFloat()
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
                    // Same fit as the aging result: the x and y margins are taken off both sides
                    // so the overlay matches the drawn image, not the whole view.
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
                // The tag records whether the watermark was hidden because no image had loaded
                // yet.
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
