/*
 * Shows a crop screen for the image file named in the incoming CropExtra and returns the saved
 * crop's Uri under "extra_uri" with RESULT_OK. A confirmed crop may first pass through a gender
 * dialog, is then written out as a JPEG, and goes to finishWithResult. When face detection is
 * enabled but not yet allowed, a guide dialog is shown and the flow pauses until an AlbumParams
 * event arrives over EventBus. That event either reloads the image, or stores the permission and
 * then returns or runs face detection. resultIntent carries the Uri between those steps, and
 * onCropPrepared, onLoadFailed and onCropReset all end with RESULT_CANCELED.
 */
package com.torvitec.video.module.album.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import androidx.camera.core.impl.utils.executor.GuideFaceFragment
import androidx.lifecycle.coroutineScope
import app.norbevel.BodyGenderFragment
import app.camera2.CropActivityBindingInflater
import app.camera2.CropViewCallback
import app.dialog.AlbumParams
import app.dialog.BaseActivity
import app.dialog.LightDialog
import app.subscribe.binding.ActivityCropBinding
import app.util2.KeyValueStore
import app.util2.registerEventBus
import app.util2.unregisterEventBus
import com.torvitec.video.base.TwoButtonTipsDialog
import com.torvitec.video.module.action.AiNorbeVelAction
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.tencent.mmkv.MMKV
import com.yalantis.ucrop.callback.BitmapCropCallback
import com.yalantis.ucrop.view.GestureCropImageView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The binding inflater is cast to a generic function type, which is an unchecked cast, so the
 * warning is silenced.
 */
@Suppress("UNCHECKED_CAST")
class CropActivity : BaseActivity<ActivityCropBinding>(CropActivityBindingInflater.INSTANCE as (LayoutInflater) -> ActivityCropBinding), CropViewCallback {
    /**
     * Read once, under "extra_result" as MultiResultContract(0) sends it; the cast throws if the
     * extra is missing or of another type.
     */
    val cropExtra by lazy {
        @Suppress("DEPRECATION")
        intent.getSerializableExtra("extra_result") as CropExtra
    }
    /**
     * The Lazy object itself is kept so onDestroy can call isInitialized and close the detector
     * only if it was ever created.
     */
    private val faceDetectorLazy = lazy {
        FaceDetection.getClient(
            FaceDetectorOptions.Builder()
                .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_FAST)
                .build()
        )
    }
    private val faceDetector by faceDetectorLazy
    /**
     * Holds "extra_uri" from finishWithResult until onFaceAllowedEvent reads it back or returns it
     * as the result.
     */
    private val resultIntent = Intent()

    val layoutCropView: LayoutCropView
        get() = binding.panel.layoutCropView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with unregisterEventBus in onDestroy; without it, onFaceAllowedEvent never
        // receives the AlbumParams sent after the guide dialog.
        registerEventBus(this)
        // 加载待裁剪图片
        val file = cropExtra.file
        // Runs the crop setup from a coroutine once the lifecycle is at least CREATED, not inline
        // in onCreate.
        lifecycle.coroutineScope.launchWhenCreated {
            layoutCropView.setupCrop(
                this@CropActivity,
                Uri.fromFile(file),
                cropExtra.maxResultSize,
                cropExtra.circleCrop,
                cropExtra.aspectRatio
            )
        }
        // 移除页面重建后残留的弹窗
        supportFragmentManager.fragments.firstOrNull { it is TwoButtonTipsDialog || it is LightDialog }
            ?.let {
                // Only the first matching dialog is removed; commitAllowingStateLoss avoids the
                // exception a normal commit throws after state is saved.
                supportFragmentManager.beginTransaction()
                    .remove(it)
                    .commitAllowingStateLoss()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterEventBus(this)
        // Reading faceDetector when it was never used would create a client only to close it.
        if (faceDetectorLazy.isInitialized()) faceDetector.close()
    }

    // 确认裁剪
    override fun onCropImageReady(view: GestureCropImageView) {
        // Any action that isn't an AiNorbeVelAction skips the gender step and crops right away.
        if ((cropExtra.action as? AiNorbeVelAction)?.pendingFlag == true) {
            launchGenderFragment(view)
        } else {
            acceptCrop(view)
        }
    }

    /**
     * onCancelled does nothing, so dismissing the dialog without a choice leaves the user on the
     * crop screen.
     */
    private fun launchGenderFragment(view: GestureCropImageView) {
        // 启动性别选择弹窗
        BodyGenderFragment().apply {
            onGenderSelected = { acceptCrop(view) }
            onCancelled = {}
            showDialog(supportFragmentManager)
        }
    }

    private fun acceptCrop(view: GestureCropImageView) {
        // Saves at JPEG quality 100; success calls finishWithResult with force=false, so the
        // face-permission check still applies.
        view.cropAndSaveImage(
            Bitmap.CompressFormat.JPEG, 100,
            object : BitmapCropCallback {
                override fun onBitmapCropped(
                    resultUri: Uri,
                    offsetX: Int,
                    offsetY: Int,
                    imageWidth: Int,
                    imageHeight: Int
                ) {
                    finishWithResult(resultUri, false)
                }

                // On failure the error is only printed, and the activity stays open.
                override fun onCropFailure(t: Throwable) {
                    t.printStackTrace()
                }
            }
        )
    }

    /**
     * The Uri is stored before any early return so onFaceAllowedEvent can read it later.
     * force=true skips the permission check. Example: force=false, faceDetectEnabled=true and the
     * stored flag false shows GuideFaceFragment, and no result is set yet.
     */
    fun finishWithResult(uri: Uri, force: Boolean) {
        resultIntent.putExtra("extra_uri", uri)
        if (!force && cropExtra.faceDetectEnabled) {
            val isAllowedDetect =
                MMKV.mmkvWithID("sp_common")
                    .decodeBool("is_allowed_face_detect", false)
            if (isAllowedDetect.not()) {
                // 未授权人脸检测时弹出授权弹窗
                GuideFaceFragment.show(supportFragmentManager, null, null)
                return
            }
        }
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceAllowedEvent(allow: AlbumParams) = with(allow) {
        // When multiple is true, the guide is closed, nothing is stored, and the original file is
        // loaded again so the user crops anew.
        if (multiple) {
            // 未授权人脸检测
            fragment.dismissAllowingStateLoss()
            // 重新加载图片
            layoutCropView.setImageUri(Uri.fromFile(cropExtra.file))
            return@with
        }
        // 本次允许使用，记录授权
        KeyValueStore().apply {
            // Same store and key that finishWithResult reads, so later crops skip the guide.
            mmkv = MMKV.mmkvWithID("sp_common")
            put(true, "is_allowed_face_detect")
        }
        fragment.dismissAllowingStateLoss()
        if (hasType) {
            // 有模版选择，继续流程
            @Suppress("DEPRECATION") val uri =
                resultIntent.getParcelableExtra<Uri>("extra_uri")
            // The !! relies on finishWithResult having put "extra_uri" before it showed the guide.
            // force=true keeps the guide from being shown again.
            detectFace(uri!!, true)
        } else {
            // 无需检测人脸
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    // bitmap识别人脸
    fun detectFace(imageUri: Uri, force: Boolean) {
        val image = InputImage.fromFilePath(
            this,
            imageUri,
        )
        // Only a non-empty face list goes on to finishWithResult.
        faceDetector.process(image)
            .addOnSuccessListener { faces: List<Face> ->
                if (faces.isNotEmpty()) finishWithResult(imageUri, force)
            }
            .addOnFailureListener { e -> e.printStackTrace() }
    }

    /**
     * A prepared crop is handled the same way as a reset and ends the activity as cancelled.
     */
    override fun onCropPrepared() {
        onCropReset()
    }

    override fun onLoadComplete() {
    }

    // A photo that can't be loaded ends the crop like a cancel.
    override fun onLoadFailed() {
        onCropReset()
    }

    override fun onCropReset() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
