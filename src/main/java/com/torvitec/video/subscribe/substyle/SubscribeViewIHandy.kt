/*
 * A subscription view for a single SKU, chosen by selectFirstSku. When there is a SKU, tapping
 * layout_start starts a throttled purchase. If d_2.Q accepts the subscribe bean, a purchase is
 * also started automatically after the delay from d_2.e. With no SKU, the start button is hidden.
 * Purchases are cast to and sent through the hosting SubscribeActivity.
 */
package com.torvitec.video.subscribe.substyle

import app.subscribe.data.SubscribeScrollView
import util.hideView
import device.info.ClickThrottle
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.bumptech.glide.d_2
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class SubscribeViewIHandy(
    context: Context,
    attributeSet: AttributeSet?,
) : SubscribeScrollView(context, attributeSet) {

    override fun onFinishInflate() {
        super.onFinishInflate()
        if (!mSku1.isNullOrEmpty()) {
            layoutStart.setOnClickListener {
                purchaseSku(this@SubscribeViewIHandy)
            }
            if (d_2.Q(getSubscribeBean())) {
                val timeout = d_2.e(getSubscribeBean())
                // A delay of 0 still schedules the automatic purchase; only negative values such
                // as -1 skip it.
                if (timeout >= 0) {
                    postDelayed({
                        purchaseSkuAndTrack(this)
                    }, timeout)
                }
            }
        } else {
            hideView(layoutStart)
        }
    }

    override fun getSelectSkuId(): String {
        return mSku1
    }

    /**
     * Resolved once, on first access, and then reused by both purchase paths and by
     * getSelectSkuId.
     */
    private val mSku1 by lazy {
        selectFirstSku()
    }

    private val layoutStart: LinearLayout
        get() = findViewById(R.id.layout_start)

    companion object {
        fun purchaseSku(handy: SubscribeViewIHandy) {
            if (ClickThrottle.getInstance().allowClick()) {
                (handy.iSubscribe as SubscribeActivity).startPurchase(handy.mSku1, false, false)
            }
        }
        fun purchaseSkuAndTrack(handy: SubscribeViewIHandy) {
            handy.iSubscribe.apply {
                // The check runs when the delayed runnable fires, so the purchase is dropped if
                // the activity became invalid during the wait.
                if ( !(this as SubscribeActivity).isInvalidState() ) {
                    d_2.T(handy.subscribeBean)
                    (handy.iSubscribe as SubscribeActivity).startPurchase(handy.mSku1, false, true)
                }
            }
        }
    }
}
