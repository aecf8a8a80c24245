package com.torvitec.video.module.ai.comb

import android.view.View
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import app.priteto.CombClickHandler
import app.priteto.CombRunCoroutine
import app.priteto.CombStartCoroutine
import app.priteto.CombValueProvider
import app.priteto.PriteToViewModel
import app.priteto.StateCollectCoroutine
import app.result.BaseResultActivity
import app.subscribe.binding.ActivityPriteToBinding
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.module.action.PriteToAction
import com.torvitec.video.module.face.SimpleDetectExtra
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch

/**
 * The AI combo result page (PriteToAction): the picked photo drawn in several styles at once, one
 * PriteToView each. The processor runs the face check first; the random-all button then sends the
 * styles (CombClickHandler), and each style's result lands in its view (CombStateCollector).
 */
class PriteToActivity : BaseResultActivity<ActivityPriteToBinding>(ActivityPriteToBinding::bind) {

    /** The photo and face-check settings the face scan screen passed ("extra_result"). */
    val simpleDetectExtra: SimpleDetectExtra by lazy { CombValueProvider(0, this).invoke() as SimpleDetectExtra }

    /** The combo processor of this page's action. */
    val combModel: PriteToViewModel by lazy { CombValueProvider(1, this).invoke() as PriteToViewModel }

    /** The views of the sent styles (style1View, the photo itself, left out). */
    @Suppress("UNCHECKED_CAST")
    val styleViews: Array<PriteToView> by lazy { CombValueProvider(2, this).invoke() as Array<PriteToView> }

    /** Every style view, style1View first. */
    @Suppress("UNCHECKED_CAST")
    val combViews: Array<PriteToView> by lazy { CombValueProvider(3, this).invoke() as Array<PriteToView> }

    val combAction: PriteToAction
        get() = action as PriteToAction

    override fun getLayoutId(): Int = R.layout.activity_pri_te_to

    /** The page saves each style from its own preview dialog, not through the title bar's save. */
    override fun getContentBindingInfo(): Flow<Any?> = emptyFlow()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        combViews.forEach { it.viewModel = combModel }
        ViewUtils.setClickAction(binding2.randomAllStyle, CombClickHandler(DEFAULT_INDEX, this))
        lifecycleScope.launch { StateCollectCoroutine(this@PriteToActivity).invoke(this) }
        lifecycleScope.launch { CombStartCoroutine(this@PriteToActivity).invokeSuspend() }
        lifecycleScope.launch { CombRunCoroutine(this@PriteToActivity).invokeSuspend() }
    }

    fun goBack() {
        onBackPressed()
    }

    companion object {
        /** The click index of the random-all button: it sends the styles. */
        const val DEFAULT_INDEX = 0
    }
}
