/*
 * Shows the compatibility result for two picked signs. After the result stub inflates, the sign
 * pair is read from the "extra_result" extra. Once the result is ready, a collector runs while the
 * page is started, and onDataLoaded shows the matching entry in the result view. captureGroup
 * renders a view group's content, for a scroll view its full scrollable height, into a bitmap.
 */
package com.torvitec.video.module.constellation

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import databinding.ActivityResultCslBinding
import kotlinx.coroutines.CoroutineScope
import com.torvitec.video.R
import com.torvitec.video.module.result.LayoutWatermarkView
import app.constellation.ResultBindingFactory
import app.constellation.ResultDataCollector
import app.constellation.ResultScrollCapture
import app.constellation.WatermarkDrawer
import app.constellation.ZodiacProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import app.result.BaseResultActivity

class CSLResultActivity : BaseResultActivity<ActivityResultCslBinding>(ResultBindingFactory.BINDING_FACTORY as (View) -> ActivityResultCslBinding) {

    override fun requiresAuthCheck() = false

    override fun getLayoutId(): Int {
        return 2131492919
    }

    override fun isAdSceneEnabled() = false

    override fun getContentBindingInfo(): Flow<Any?> {
        return flow(ResultScrollCapture(this))
    }

    override fun onAfterStubResultViewBinding(inflated: View) {
        intent.getSerializableExtra("extra_result").let {
            // The extra must hold the sign pair; a missing or different value throws here. It is
            // set before super runs, so later steps can read it.
            resultPair = it as Pair<CSLResult, CSLResult>
        }
        super.onAfterStubResultViewBinding(inflated)
    }

    override fun onResultReady() {
        // Collection waits for the started state and is tied to this page's lifecycle.
        lifecycleScope.launchWhenStarted(ResultDataCollector(this))
    }

    override fun onResultSaved() {
        onContentLaidOut()
    }

    override fun getBackgroundRes() = 2131230853

    override fun getWatermarkView(): LayoutWatermarkView? {
        return binding2.content.resultView.findViewById(R.id.activityResultWatermark)
    }

    val watermarkViewLazy by lazy(ZodiacProvider(this, 0))
    var resultPair: Pair<CSLResult, CSLResult>? = null
    private val dataLazy by lazy(ZodiacProvider(this, 1))

    /** Shows the loaded entry that matches the two picked signs; with none, the page stays empty. */
    fun onDataLoaded(items: List<CSLData>) {
        val pair = resultPair ?: return
        // When entries repeat, the first one in list order wins.
        items.firstOrNull { it.matchesSigns(pair) }?.let { binding2.content.resultView.setData(it to pair) }
    }

    fun onLoadFinished() {
        dismissLoading()
    }

    suspend fun captureGroup(nestedGroup: ViewGroup): Bitmap? {
        return try {
            // For a scroll view, the height is the sum of its children's heights, so content
            // beyond the screen is captured: children of 800 and 1200 px give a 2000 px bitmap.
            val height = when {
                nestedGroup is NestedScrollView -> {
                    (nestedGroup as NestedScrollView).let { nestedScrollView ->
                        var height = 0
                        repeat(nestedScrollView.childCount) { innerIndex ->
                            height += nestedScrollView.getChildAt(innerIndex).height
                        }
                        height
                    }
                }
                else -> {
                    nestedGroup.height
                }
            }
            val bitmap = Bitmap.createBitmap(
                nestedGroup.width,
                height,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // Drawing runs on the main dispatcher, where view drawing has to happen.
            withContext(Dispatchers.Main, WatermarkDrawer(this@CSLResultActivity, nestedGroup as NestedScrollView, canvas, null) as suspend CoroutineScope.() -> Any?)
            bitmap
        } catch (_: Throwable) {
            null
        }
    }

}
