/*
 * Shows the prediction result: the baby image plus the two parent images, all taken from the
 * "pair" intent extra and loaded into image views. The same scroll view is drawn into a bitmap to
 * serve as the shareable content. Watermark handling is started at once when the ad scene is on.
 */
package com.torvitec.video.module.baby

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import com.torvitec.video.R
import com.bumptech.glide.d_2
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import app.dialog.BaseActivity
import databinding.ActivityBabyPredictResultBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.result.BaseResultActivity

class BabyPredictResultActivity :
    BaseResultActivity<ActivityBabyPredictResultBinding>(ActivityBabyPredictResultBinding::bind) {

    @Suppress("UNCHECKED_CAST")
    private val images by lazy {
        // The extra holds the baby image first and then a pair of mother and father sources. The
        // cast is non-null, so a missing extra throws on first access.
        intent.getSerializableExtra("pair") as Pair<String, Pair<Any?, Any?>>
    }

    /**
     * 将ViewGroup绘制为Bitmap，NestedScrollView按子View总高度计算，失败返回null
     */
    suspend fun getBitmapByView(group: ViewGroup): Bitmap? = runCatching {
        // A NestedScrollView can be taller than its frame, so its children's heights are added.
        // For example, children of 800 and 400 give a bitmap 1200 px tall. Any other group uses
        // its own height.
        val totalHeight = if (group is NestedScrollView) {
            var height = 0
            for (i in 0 until group.childCount) {
                height += group.getChildAt(i).height
            }
            height
        } else {
            group.height
        }
        val bitmap = Bitmap.createBitmap(group.width, totalHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        // Drawing a view must happen on the main thread. The bitmap itself is made on the calling
        // dispatcher, and any exception, such as a width of 0, gives null.
        withContext(Dispatchers.Main) { group.draw(canvas) }
        bitmap
    }.getOrNull()

    override fun getBackgroundRes(): Int = R.drawable.bg_baby_result

    fun isShareEnabled(): Boolean = false

    override fun getLayoutId(): Int = R.layout.activity_baby_predict_result

    override fun getContentBindingInfo(): Flow<Bitmap?> = flow {
        emit(getBitmapByView(binding2.scrollView))
    }

    fun isRetakeEnabled(): Boolean = false

    fun onUnlockAll() {
        // Unlocking everything here just runs the base reward-unlock path.
        onRewardUnlocked()
    }

    override fun onAfterStubResultViewBinding(view: View) {
        super.onAfterStubResultViewBinding(view)
        if (isAdSceneEnabled()) onWatermarkClick()
        val imgMom = binding2.imgMom
        val mom = images.second.first
        // Only Bitmap, Int, String, File and Uri sources are loaded. Null or any other type leaves
        // the view empty; the father's image below follows the same rule.
        if (mom is Bitmap || mom is Int || mom is String || mom is File || mom is Uri) {
            (d_2.b(d_2.P(imgMom, mom)) ?: d_2.P(imgMom, mom)).into(imgMom)
        }
        val imgDad = binding2.imgDad
        val dad = images.second.second
        if (dad is Bitmap || dad is Int || dad is String || dad is File || dad is Uri) {
            (d_2.b(d_2.P(imgDad, dad)) ?: d_2.P(imgDad, dad)).into(imgDad)
        }
        val imgPhoto = binding2.imgPhoto
        val babyUrl = images.first
        // Both callbacks return false, so Glide still updates the target itself on success and on
        // failure.
        val photoBuilder = d_2.P(imgPhoto, babyUrl).fitCenter().listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<Drawable>,
                isFirstResource: Boolean
            ): Boolean = false

            override fun onResourceReady(
                resource: Drawable,
                model: Any,
                target: Target<Drawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean = false
        })
        (photoBuilder ?: d_2.P(imgPhoto, babyUrl)).into(imgPhoto)
    }
}
