/*
 * A single-SKU subscription view that also fills in price and trial texts. onFinishInflate wires
 * the purchase button and calls showVideoList with the SKU. It schedules an automatic purchase
 * when d_2.Q accepts the bean and the delay from d_2.e is positive. With no SKU, the button is
 * hidden. onProductMapUpdated later sets the offer text by billing period and switches between
 * trial and normal wording.
 */
package com.torvitec.video.subscribe.substyle

import app.subscribe.data.isTrialProduct
import app.billing.ProductDetails
import app.subscribe.data.SubscribeScrollView
import util.getAppString
import util.gone
import util.hideView
import util.visible
import device.info.ClickThrottle
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.firebase.b_2
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

class SubscribeViewNature01(
    context: Context,
    attributeSet: AttributeSet?,
) : SubscribeScrollView(context, attributeSet) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!mSku1.isNullOrEmpty()) {
            findViewById<LinearLayout>(2131296769).setOnClickListener {
                purchaseSku(this@SubscribeViewNature01)
            }
            if (d_2.Q(getSubscribeBean())) {
                val timeout = d_2.e(getSubscribeBean())
                // The delay is in milliseconds for postDelayed. A value of 0 or -1 skips the
                // automatic purchase, while 1500 schedules it.
                if (timeout > 0) {
                    postDelayed({
                        purchaseSkuAndTrack(this)
                    }, timeout)
                }
            }
            showVideoList(products = listOf(mSku1))
        } else {
            hideView(findViewById<View>(2131296769))
        }
    }

    override fun getSelectSkuId(): String {
        return mSku1
    }

    override fun onProductMapUpdated(productMap: LinkedHashMap<String, ProductDetails>) {
        // The lookup runs before the empty check. A missing entry leaves productDetails1 null, and
        // the fallbacks below handle that case.
        val productDetails1 = productMap.get(mSku1)
        if (mSku1.isNotEmpty()) {
            val tvPlatPrice = findViewById<TextView>(R.id.item_plat_offer)
            val tvInDiscount = findViewById<TextView>(R.id.item_in_discount)
            val tvPlatTrial = findViewById<TextView>(R.id.item_purchase)
            // Without product details, the price text comes from b_2.B for the SKU rather than
            // from planId.
            val price = productDetails1?.planId ?: b_2.B(mSku1)
            val isTrialItem = e_2.o().isTrialProduct(mSku1, productDetails1)
            // Offer texts depend on the billing period of the sku
            when (e_2.o().getPeriodType(mSku1)) {
                // Period types other than 1, 2 and 3 match no branch, so both texts keep their
                // earlier content.
                1 -> {
                    tvPlatPrice.text = getAppString(2131821155, price)
                    if (isTrialItem) {
                        tvInDiscount.text = getAppString(2131821139, price)
                    }
                }
                2 -> {
                    tvPlatPrice.text = getAppString(2131821150, price)
                    if (isTrialItem) {
                        tvInDiscount.text = getAppString(2131821137, price)
                    }
                }
                3 -> {
                    tvPlatPrice.text = getAppString(2131821153, price)
                    if (isTrialItem) {
                        tvInDiscount.text = getAppString(2131821138, price)
                    }
                }
            }
            // This runs for every period type. A trial SKU shows the discount line and the
            // free-trial button text, and any other SKU hides the line and uses the normal button
            // text.
            if (isTrialItem) {
                tvInDiscount.visible()
                tvPlatTrial.text = getAppString(R.string.subscribe_try_free)
            } else {
                tvInDiscount.gone()
                tvPlatTrial.text = getAppString(R.string.subscribe_btn)
            }
        }
    }

    private val mSku1 by lazy {
        selectFirstSku()
    }

    companion object {
        /**
         * This is the manual tap path. It proceeds only when ClickThrottle allows the click and
         * makes no activity state check.
         */
        fun purchaseSku(nature: SubscribeViewNature01) {
            if (ClickThrottle.getInstance().allowClick()) {
                val activity = nature.iSubscribe as SubscribeActivity
                activity.startPurchase(nature.mSku1, false, false)
            }
        }

        fun purchaseSkuAndTrack(nature: SubscribeViewNature01) {
            nature.iSubscribe.also { iSub ->
                if (!(iSub as SubscribeActivity).isInvalidState()) {
                    iSub.run {
                        d_2.T(nature.subscribeBean)
                        (nature.iSubscribe as SubscribeActivity).startPurchase(
                            nature.mSku1,
                            false,
                            true
                        )
                    }
                }
            }
        }
    }
}
