/*
 * Renders a subscription screen with up to three plan panels, built from the first three scene
 * SKUs, and a start button that buys whichever panel is selected. Views are reached through lazily
 * created bindings. initLayout is posted to the next animation frame after inflation and sets up
 * the start button, an optional delayed purchase and the first onUpdate call. When product details
 * arrive, onProductMapUpdated fills each panel's price text, selects the last panel and wires
 * panel clicks to onPlanSelected. Selection lives only in each panel's isSelected flag, and a
 * panel's index in layoutViewArray matches its SKU's index in sceneSkuList.
 */
package com.torvitec.video.subscribe.substyle

import app.subscribe.data.isTrialProduct
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.billing.ProductDetails
import app.util2.ViewUtils
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import java.util.LinkedHashMap
import app.subscribe.binding.SubscribeNature02Binding
import app.subscribe.data.SubscribeScrollView
import app.subscribe.data.SubscribeHelper
import app.subscribe.data.EventReporter
import purchase.PurchaseGate

class SubscribeViewNature02(context: Context, attrs: AttributeSet?) : SubscribeScrollView(context, attrs) {

    /**
     * The binding is made on first access, and every delegated property below reads through it, so
     * none of them should be read before the view is inflated.
     */
    private val bindingLazy = lazy { SubscribeNature02Binding.bind(this) }
    private val binding by bindingLazy

    private val layoutStartLazy = lazy { binding.layout }
    private val layoutStart by layoutStartLazy

    /**
     * Panel order must match SKU order: index 0 of this array shows sceneSkuList[0], and so on up
     * to index 2.
     */
    private val layoutViewArrayLazy = lazy {
        arrayOf(binding.leftPanel, binding.centerPanel, binding.rightPanel)
    }
    private val layoutViewArray by layoutViewArrayLazy

    private val tvSubExplanationLazy = lazy {
        binding.label
    }
    private val tvSubExplanation by tvSubExplanationLazy

    /**
     * Caps the list at the three panels, so a list of five SKUs keeps only the first three. The
     * nature view is hidden for an empty list only as a side effect of the first read, and a null
     * list leaves it visible.
     */
    private val sceneSkuListLazy = lazy {
        subscribeBean.sceneSkuList?.take(3)?.toMutableList()?.apply {
            if (isEmpty()) {
                ViewUtils.hideView(binding.nature)
            }
        }
    }
    private val sceneSkuList by sceneSkuListLazy

    override fun onFinishInflate() {
        super.onFinishInflate()
        onPostPostFinishInflate()
    }

    private fun onPostPostFinishInflate() {
        // Deferring to the next animation frame lets initLayout run after onFinishInflate has
        // returned.
        binding.nature.postOnAnimation {
            initLayout()
        }
    }

    private fun initLayout() {
        prepareStartLayout(layoutStart)
        showLoadingDialog()

        // The purchase starts only when the activity reports a valid state, and an empty selected
        // SKU is passed on as null.
        layoutStart.setOnClickListener {
            if (!(iSubscribe as SubscribeActivity).isInvalidState()) {
                d_2.T((iSubscribe as SubscribeActivity).subscribeBean)
                val sku = getSelectSkuId()
                (iSubscribe as SubscribeActivity).startPurchase(sku.ifEmpty { null }, false, true)
            }
        }
        if (d_2.Q(subscribeBean)) {
            // Only a positive delay schedules the automatic purchase; zero or a negative value
            // leaves it off.
            val autoCheckProDelay = d_2.e(subscribeBean).takeIf { it > 0 }
            autoCheckProDelay?.let {
                // Starts the purchase without free trial once the delay has passed
                postDelayed({
                    if (PurchaseGate.getInstance().isReady()) {
                        val sku = getSelectSkuId()
                        (iSubscribe as SubscribeActivity).startPurchase(sku.ifEmpty { null }, false, false)
                    }
                }, autoCheckProDelay)
            }
        }

        // A null SKU list skips onUpdate, and null entries are dropped before it is called.
        if (sceneSkuList != null) {
            onUpdate(sceneSkuList!!.filterNotNull())
        }
    }

    override fun getSelectSkuId(): String {
        var selectSku = ""
        // If more than one panel is selected, the last selected one wins; if none is, the result
        // stays empty.
        layoutViewArray.forEachIndexed { index, it ->
            if (it.isSelected) {
                selectSku = sceneSkuList?.get(index).toString()
            }
        }
        return selectSku
    }

    /**
     * Each SKU is handled at its own index, so a null or empty entry leaves its panel untouched
     * while the others still fill. When sceneSkuList itself is null, the start layout is hidden
     * instead.
     */
    override fun onProductMapUpdated(productMap: LinkedHashMap<String, ProductDetails>) {
        sceneSkuList?.forEachIndexed { index, sku ->
            sku?.takeIf {
                it.isNotEmpty()
            }?.run {
                val productDetails = productMap[this]
                // Without product details, the price text falls back to a value derived from the
                // SKU string itself.
                val price = productDetails?.planId ?: com.google.firebase.b_2.B(this)
                e_2.o()
                val isPriceByFree = e_2.o().isTrialProduct(this, productDetails)
                e_2.o()
                val unit = SubscribeHelper.getSubscribeUnit(this)
                // Unit 1 picks the yearly price string, 2 the lifetime one and 3 the monthly one,
                // each with a follow-up line only for trial products; any other unit leaves both
                // texts empty.
                val buttonText = when (unit) {
                    1 -> AppApplication.instance.getString(R.string.subscribe_original_price_year1, price).let {
                        var explanation = ""
                        if (isPriceByFree) {
                            explanation = AppApplication.instance.getString(R.string.subscribe_next_one_year_default, price)
                        }
                        it to explanation
                    }
                    2 -> AppApplication.instance.getString(R.string.subscribe_original_price_life, price).let {
                        var explanation = ""
                        if (isPriceByFree) {
                            explanation = AppApplication.instance.getString(R.string.subscribe_next_near_year_default, price)
                        }
                        it to explanation
                    }
                    3 -> AppApplication.instance.getString(R.string.subscription_price_month, price).let {
                        var explanation = ""
                        if (isPriceByFree) {
                            explanation = AppApplication.instance.getString(R.string.subscribe_next_one_month_default, price)
                        }
                        it to explanation
                    }
                    else -> "" to ""
                }
                layoutViewArray[index].run {
                    visibility = View.VISIBLE
                    titleView.text = buttonText.first
                    // The 11 dp top and bottom margins are applied only when a second line is
                    // shown; otherwise the subtitle is hidden.
                    if (buttonText.second.isNotEmpty()) {
                        titleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            topMargin = ViewUtils.dpToPxInContext(11, context)
                        }
                        subtitleView.text = buttonText.second
                        subtitleView.visibility = View.VISIBLE
                        subtitleView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                            bottomMargin = ViewUtils.dpToPxInContext(11, context)
                        }
                    } else {
                        ViewUtils.hideView(subtitleView)
                    }
                    // The last index of sceneSkuList is the default choice: with three SKUs, panel
                    // 2 is selected and its trial state sets the explanation text.
                    isSelected = index == (sceneSkuList?.size?.minus(1) ?: 0)
                    if (index == (sceneSkuList?.size?.minus(1) ?: 0)) {
                        setSubExplanation(isPriceByFree)
                    }
                    // The click handler captures this panel's trial flag, so the explanation text
                    // follows the panel that was tapped.
                    setOnClickListener {
                        onPlanSelected(this, isPriceByFree)
                    }
                }
            }
        } ?: ViewUtils.hideView(layoutStart)
    }

    /**
     * On Three Plan Selected
     */
    private fun onPlanSelected(it: View, isPriceByFree: Boolean) {
        // The tapped panel's state is read before every panel is cleared, so tapping the already
        // selected panel reselects it without sending events.
        val isItemSelected = it.isSelected
        var originSku = ""
        layoutViewArray.forEachIndexed { index, view ->
            if (view.isSelected) {
                // getOrNull stops a panel with no matching SKU from throwing and records an empty
                // string instead.
                originSku = sceneSkuList?.getOrNull(index) ?: ""
                view.isSelected = false
            }
        }
        setSubExplanation(isPriceByFree)
        it.isSelected = true
        if (!isItemSelected) {
            // Two events go through the activity: one for the plan being left and one for the plan
            // now chosen, each tagged with that SKU's dimensions.
            val selectSku = getSelectSkuId()
            (iSubscribe as SubscribeActivity).apply {
                trackIfNotPurchased(originSku, "c000_sub_close_click_nofree") { param ->
                    EventReporter.addPurchasedProductNofreeDimensions(
                        param,
                        originSku
                    )
                }
                trackIfNotPurchased(selectSku, "f000_sub_page_nofree") { param ->
                    EventReporter.addPurchasedProductNofreeDimensions(
                        param,
                        selectSku
                    )
                }
            }
        }
    }

    /**
     * Trial products get the continue text; all others get the no-free variant.
     */
    private fun setSubExplanation(isPriceByFree: Boolean) {
        tvSubExplanation.text =
            if (isPriceByFree) ViewUtils.getAppString(R.string.purchase_button_continue) else ViewUtils.getAppString(
                R.string.purchase_button_continue_no_free
            )
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
