/*
 * Decodes the image with Glide, runs FaceViewModel.detectFaces with the album loader's detector,
 * and classifies the result by face count, then head yaw; isVideo becomes the emitted state's
 * enabled value.
 */
package com.torvitec.video.module.face.viewmodel

import android.net.Uri
import app.AppContextHolder
import app.album.task.AlbumLoader
import app.face.FaceViewModel
import com.torvitec.video.module.face.viewmodel.FaceDetectState.DETECTIONFAILED
import com.torvitec.video.module.face.viewmodel.FaceDetectState.HUMANFACE
import com.torvitec.video.module.face.viewmodel.FaceDetectState.MULTIPLEFACES
import com.torvitec.video.module.face.viewmodel.FaceDetectState.NOFACE
import com.torvitec.video.module.face.viewmodel.FaceDetectState.NONFACE
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits one state per call: NOFACE, MULTIPLEFACES, NONFACE or HUMANFACE, or DETECTIONFAILED if
 * detection throws.
 */
suspend fun detectFaceSuspend(
    uri: Uri,
    albumLoader: AlbumLoader,
    isVideo:Boolean,
    flowCollector: FlowCollector<FaceDetectState>
){
    val state = runCatching<FaceDetectState> {
        val context = AppContextHolder.getContext()
        // Requests a 256x256 bitmap with disk and memory caching off, so each call decodes the
        // image afresh; submit returns a future target.
        val target = Glide.with(context).asBitmap().load(uri).diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .submit(256,256)
        // target.get() blocks until the bitmap is ready; the finally block clears the target even
        // when loading or detection throws.
        val faces = try {
            FaceViewModel.detectFaces(target.get(),albumLoader.detector)
        } finally {
            Glide.with(context).clear(target)
        }
        if (faces.isEmpty()){
            return@runCatching NOFACE(isVideo)
        }
        if (faces.size>1){
            return@runCatching MULTIPLEFACES(isVideo)
        }
        // a face whose angle is not within 30 is reported as a non-face
        val turnedFace=faces.find { !(Math.abs(it.headEulerAngleY)<=30) }
        // Only a single face reaches this check, so a yaw of -30 passes and 31 yields NONFACE.
        if (turnedFace!=null){
            return@runCatching NONFACE(isVideo)
        }
        HUMANFACE(isVideo)
    }.getOrElse {
        // Rethrown so coroutine cancellation propagates instead of being emitted as
        // DETECTIONFAILED.
        if (it is CancellationException) throw it
        DETECTIONFAILED(isVideo)
    }
    flowCollector.emit(state)
}
