/*
 * Wraps a UCropView and sets it up for one image at a time. onFinishInflate binds the children and
 * gives the cancel, confirm and back buttons CropViewListener codes 0, 1 and 2. setupCrop stores
 * the callback, resets the image view, configures gestures and the overlay's look and padding,
 * then loads the image through setImageUri. setImageUri writes into a new cache file and reports
 * failure to the stored callback, so setupCrop must run before it. CropActivity also calls
 * setImageUri again to reload.
 */
package com.torvitec.video.module.album.fragment

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.camera2.CropLoadListener
import app.camera2.CropViewCallback
import app.camera2.CropViewListener
import app.subscribe.binding.PanelContentBinding
import app.util2.AppPaths
import app.util2.bindClick
import app.util2.prepareImageFile
import com.torvitec.video.R
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.UCropView
import app.AppContextHolder
import util.IdGenerator

class LayoutCropView(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    val cropView: UCropView
        get() = binding.cropView

    val gestureCropImageView: GestureCropImageView
        get() = cropView.cropImageView

    /**
     * Assigned only in setupCrop; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var listener: CropViewCallback
        private set
    private val transformListener = CropLoadListener(this)

    /**
     * Assigned in onFinishInflate; cropView and gestureCropImageView throw if read before
     * inflation finishes.
     */
    private lateinit var binding: PanelContentBinding

    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = PanelContentBinding.bind(this@LayoutCropView).apply {
            ivCropCancel.bindClick(CropViewListener(this@LayoutCropView, 0))
            ivCropConfirm.bindClick(CropViewListener(this@LayoutCropView, 1))
            ivBack.bindClick(CropViewListener(this@LayoutCropView, 2))
        }
    }

    /**
     * 重设CropView
     */
    fun setupCrop(
        listener: CropViewCallback,
        sourceUri: Uri,
        maxResultSize: Int,
        circleDimmedLayer: Boolean,
        targetAspectRatio: Float
    ) {
        (this).listener = listener
        // The settings below go to the image view returned by the getter after this reset.
        cropView.resetCropImageView()
        gestureCropImageView.apply {
            isScaleEnabled = true
            isRotateEnabled = false
            setPadding(0, 0, 0, 0)
            setTransformImageListener(transformListener)
            // The same limit applies to both axes, so the result fits in a maxResultSize square.
            setMaxResultImageSizeX(maxResultSize)
            setMaxResultImageSizeY(maxResultSize)
        }
        // 设置裁剪框样式
        cropView.overlayView.apply {
            setDimmedColor(ContextCompat.getColor(AppContextHolder.getContext(), R.color.color_74202024))
            setCircleDimmedLayer(circleDimmedLayer)
            // Only a non-square rectangular crop is centered: a circle or a ratio of 1f gives
            // false.
            setCropCenter(circleDimmedLayer.not() && targetAspectRatio != 1f)
            setShowCropFrame(true)
            // Converts dp to px and rounds by adding 0.5 before truncating. Example: 2dp at
            // density 2.75 is 5.5, plus 0.5 gives 6.
            setCropFrameStrokeWidth(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    2f,
                    context.resources.displayMetrics
                ) + 0.5f).toInt()
            )
            setCropFrameColor(Color.parseColor("#66FFFFFF"))
            setCropVertexPaint(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    3f,
                    context.resources.displayMetrics
                ) + 0.5f).toInt(),
                Color.WHITE, Paint.Style.FILL
            )
            setShowCropGrid(false)
            // Uses cropView's current size, which is 0×0 if it has not been measured yet.
            IdGenerator.getCropRect(
                cropView.width,
                cropView.height,
                circleDimmedLayer,
                targetAspectRatio
            ).let { p ->
                setPadding(p.left, p.top, p.right, p.bottom)
            }
            // The aspect ratio is applied on the next animation frame, after this method has
            // returned.
            postOnAnimation {
                this@LayoutCropView.cropView.overlayView.setTargetAspectRatio(targetAspectRatio)
            }
        }
        setImageUri(sourceUri)
    }

    internal fun setImageUri(fileUri: Uri) {
        runCatching {
            // Each call prepares a new "_crop" output file in the cache directory. Any exception,
            // including one from preparing the file, goes to listener.onCropReset, which in
            // CropActivity finishes with RESULT_CANCELED.
            val toUri = Uri.fromFile(
                prepareImageFile(
                    "_crop",
                    AppPaths.cacheDir()
                )
            )
            gestureCropImageView.setImageUri(fileUri, toUri)
        }.onFailure { e: Throwable ->
            e.printStackTrace()
            listener.onCropReset()
        }
    }
}
