/*
 * Shows a subscription screen with a looping background video, a rolling number and up to three
 * plan views, each carrying its own SKU. After inflation the binding is created, and initLayout
 * then runs on the next animation frame to fill the plans from trial flags alone, wire the
 * purchase button, schedule an optional delayed purchase and call onUpdate. onProductMapUpdated
 * later refills the same views with product details and resets the selection to the first plan.
 * The selected plan is whichever layout view has isSelected set, and purchases read that view's
 * sku field.
 */
package com.torvitec.video.subscribe.substyle

import app.subscribe.data.isTrialProduct
import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing.ProductDetails
import app.util2.ViewUtils
import app.subscribe.data.SubscribeHelper
import app.subscribe.data.EventReporter
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.subscribe.view.RollingDigitalTextView
import com.torvitec.video.subscribe.view.SubscribeNatureLayoutView
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import app.subscribe.binding.SubscribeNatureBinding
import app.subscribe.data.SubscribeScrollView

class SubscribeViewNature100(context: Context, attrs: AttributeSet?) :
    SubscribeScrollView(context, attrs) {

    /**
     * Assigned in onFinishInflate; getLayoutViews, setSubExplanation and initLayout must not run
     * before then.
     */
    lateinit var binding: SubscribeNatureBinding
    private val layoutStart: ConstraintLayout
        get() = binding.contentLayout

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Binding is created before initLayout is posted, because initLayout reads it.
        binding = SubscribeNatureBinding.bind(this)
        rollingText.rollNumber()
        tvProText.text = "ArtPlay ${context.getString(R.string.artplay_freeTrialText)}"

        onPostPostFinishInflate()
    }

    override fun getSelectSkuId(): String? {
        // findLast means that if several views are selected, the later one is bought; with none
        // selected the result is null and no purchase starts.
        return getLayoutViews().findLast {
            it.isSelected
        }?.sku
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // The video is reloaded and restarted every time the view becomes visible and stopped when
        // it turns invisible; GONE matches neither branch and leaves playback as it is.
        when (visibility) {
            VISIBLE -> {
                videoView.setOnPreparedListener { it.isLooping = true }
                videoView.setVideoURI(rawUri)
                videoView.start()
            }
            INVISIBLE -> {
                videoView.stopPlayback()
            }
        }
    }

    override fun onProductMapUpdated(productMap: LinkedHashMap<String, ProductDetails>) {
        // Null and empty SKUs are dropped before indexing, so with entries [null, "a", "b"] view 0
        // gets "a" and view 1 gets "b"; views past the list are left unchanged.
        val skuArray = subscribeBean.sceneSkuList?.take(3)?.filter { !it.isNullOrEmpty() }.orEmpty()
        if (skuArray.isEmpty()) {
            ViewUtils.hideView(layoutStart)
        }
        skuArray.forEachIndexed { index, sku ->
            val productDetails = productMap[sku]
            e_2.o()
            val isPriceByFree = e_2.o().isTrialProduct(sku, productDetails)
            getLayoutViews()[index].run {
                this.sku = sku
                productDetail = productDetails
                visibility = View.VISIBLE
                // This pass also stores productDetails on the view, and the first plan is selected
                // by default.
                isSelected = 0 == index
                if (0 == index) {
                    setSubExplanation(isPriceByFree)
                }
                setOnClickListener {
                    onPlanSelected(this, isPriceByFree)
                }
            }
        }
    }

    private fun setSubExplanation(isPriceByFree: Boolean) {
        binding.titleText.let {
            it.text =
                if (isPriceByFree) ViewUtils.getAppString(R.string.purchase_button_continue) else ViewUtils.getAppString(
                    R.string.purchase_button_continue_no_free
                )
        }
    }

    /**
     * Clears every selection while remembering the last previously selected SKU, then selects the
     * tapped view; events are tracked only when the tap changes the selection.
     */
    fun onPlanSelected(it: View, isPriceByFree: Boolean) {
        val isItemSelected = it.isSelected
        var originSku: String? = null
        getLayoutViews().forEach {
            if (it.isSelected) {
                originSku = it.sku
                it.isSelected = false
            }
        }
        setSubExplanation(isPriceByFree)
        it.isSelected = true
        if (!isItemSelected) {
            val selectSku = getSelectSkuId()
            (iSubscribe as SubscribeActivity).apply {
                trackIfNotPurchased(originSku ?: "", "c000_sub_close_click_nofree") { param ->
                    EventReporter.addPurchasedProductNofreeDimensions(
                        param,
                        originSku ?: ""
                    )
                }
                trackIfNotPurchased(selectSku, "f000_sub_page_nofree") { param ->
                    EventReporter.addPurchasedProductNofreeDimensions(param, selectSku)
                }
            }
        }
    }

    private fun onPostPostFinishInflate() {
        binding.natureView.postOnAnimation {
            initLayout()
        }
    }

    private fun initLayout() {
        prepareStartLayout(layoutStart)
        showLoadingDialog()

        ViewUtils.setClickAction(binding.contentLayout) {
            purchaseSelected()
        }
        // Same filtering as onProductMapUpdated, but here the trial flag is decided from the SKU
        // alone, without product details.
        val skuArray = subscribeBean.sceneSkuList?.take(3)?.filter { !it.isNullOrEmpty() }.orEmpty()
        if (skuArray.isEmpty()) {
            ViewUtils.hideView(layoutStart)
        }
        skuArray.forEachIndexed { index, sku ->
            e_2.o()
            val isPriceByFree = e_2.o().isTrial(sku)

            getLayoutViews()[index].run {
                this.sku = sku
                visibility = View.VISIBLE
                isSelected = 0 == index
                if (0 == index) {
                    setSubExplanation(isPriceByFree)
                }
                setOnClickListener {
                    onPlanSelected(this, isPriceByFree)
                }
            }
        }

        if (d_2.Q(subscribeBean)) {
            // Only a positive delay schedules purchaseSelectedNoFree.
            val autoCheckProDelay = d_2.e(subscribeBean).takeIf { it > 0 }
            autoCheckProDelay?.let {
                postDelayed({ purchaseSelectedNoFree() }, autoCheckProDelay)
            }
        }

        onUpdate(skuArray.filterNotNull())
    }

    private val rollingText: RollingDigitalTextView
        get() = findViewById(R.id.pop_up)

    private val tvProText: TextView
        get() = findViewById(R.id.tv_pro_text)

    private val videoView: VideoView
        get() = findViewById(R.id.video_view)

    /**
     * Points at the raw video resource bundled in this app's own package.
     */
    private val rawUri: Uri
        get() = Uri.parse("android.resource://${context.packageName}/${R.raw.ai_background}")

    /**
     * A new array is built on each call, and its order defines which SKU index each view receives.
     */
    private fun getLayoutViews(): Array<SubscribeNatureLayoutView> = binding.run {
        arrayOf(layoutOne, layoutTwo, layoutThree)
    }

    /**
     * Unlike purchaseSelectedNoFree, this path checks the activity state and calls d_2.T first,
     * and it buys nothing when no plan is selected.
     */
    private fun purchaseSelected() {
        if (!(iSubscribe as SubscribeActivity).isInvalidState()) {
            d_2.T((iSubscribe as SubscribeActivity).subscribeBean)
            val sku = getSelectSkuId()
            sku?.let {
                (iSubscribe as SubscribeActivity).startPurchase(it, false, true)
            }
        }
    }

    private fun purchaseSelectedNoFree() {
        getSelectSkuId()?.let { sku ->
            (iSubscribe as SubscribeActivity).startPurchase(sku, false, false)
        }
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
