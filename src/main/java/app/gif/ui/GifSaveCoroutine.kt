/*
 * Starts a save: shows the loading dialog, marks the export as under way, makes sure playback is
 * running and logs an event. When ads may be requested, it loads an ad request and launches a
 * frame-driven flow in the lifecycle scope, then runs the export on the IO dispatcher.
 */
package app.gif.ui

import app.priteto.CallbackSuspendLambda
import app.util2.FrameGenerator
import com.torvitec.video.AppApplication
import com.torvitec.video.activity.AdEventListener2
import com.torvitec.video.module.gif.GifEditorActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withContext
import androidx.lifecycle.coroutineScope
import app.ads.AdManager
import app.ad.mediation.AdRequest2

internal suspend fun GifEditorActivity.saveGif() {
    val currentTime = System.currentTimeMillis()

    showLoadingDialog()
    isLoadFailed = true
    sourceUri = null

    if (!playButton.isSelected) {
        playButton.performClick()
    }

    androidx.camera.core.impl.utils.executor.i_2.k("c000_material_edit_save", EditorActionHandler(this, 2))

    val consentInfo = AppApplication.instance.consentInformation
    // Ads are allowed when no consent information exists or when it permits requests.
    val adAllowed = consentInfo == null || consentInfo.canRequestAds()

    if (!com.bumptech.glide.d_2.N() && adAllowed) {
        // 加载广告
        val adRequest = AdRequest2("insert")
        adRequest.attach(this, lifecycle)
        adRequest.listener = AdEventListener2(this)
        // The ad load timeout is frameLimit in seconds; for example, 5 gives 5000 ms.
        val loadTime = frameLimit * 1000L
        adRequest.timeoutMillis = loadTime
        adRequest.load(this, lifecycle)

        showLoadingDialog()
        resetState()
        val lifecycleScope = lifecycle.coroutineScope
        val mediaPipeline = FrameGenerator(frameLimit, null)
        // In this chain, FrameGenerator's values are produced on Dispatchers.Default. Errors go to
        // CallbackSuspendLambda, each value goes to GifEditorRefreshContinuation, and
        // EmptyContinuation runs first. Everything downstream is collected on Main, and the job is
        // kept in pendingJob.
        val flow = flow(mediaPipeline as suspend FlowCollector<Any?>.() -> Unit).flowOn(Dispatchers.Default)
        val callback = CallbackSuspendLambda(null, this, 8)
        val stepPair = flow.catch(callback as suspend FlowCollector<Any?>.(Throwable) -> Unit)
        val resultRefresher = GifEditorRefreshContinuation(null, this)
        val multiStep = stepPair.onEach(resultRefresher as suspend (Any?) -> Unit)
        val emptyFlow = EmptyContinuation(2, null)
        val emptyStep = multiStep.onStart(emptyFlow as suspend FlowCollector<Any?>.() -> Unit)
        val selfFlow = emptyStep.flowOn(Dispatchers.Main)
        pendingJob = selfFlow.launchIn(lifecycleScope)
        AdManager.getInstance().createAdRequest(adRequest)
    }
    // The export runs whether or not the ad branch was taken, and only after that branch has been
    // set up.
    withContext(Dispatchers.IO) {
        refreshGifPreview()
    }


    val time2 = System.currentTimeMillis()
}
