/*
 * Shows a single-product offer whose start button buys the first sceneSkuList entry through the
 * hosting SubscribeActivity. Setup runs on the next animation frame after inflation and starts the
 * slide and bounce animations. When a sku exists, it wires the click and, if d_2.Q returns true
 * for subscribeBean, posts a delayed restore; otherwise it hides the button.
 */
package com.torvitec.video.subscribe.substyle

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.bumptech.glide.d_2
import device.info.ClickThrottle
import app.subscribe.data.SubscribeScrollView
import app.util2.ViewUtils

class SubscribeViewNextNew(context: Context, attributeSet: AttributeSet?) :
    SubscribeScrollView(context, attributeSet) {

    companion object {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun onPurchaseClick(svnn: SubscribeViewNextNew) {
            // Taps that the throttle rejects are ignored.
            if (!ClickThrottle.getInstance().allowClick()) return
            (svnn.iSubscribe as SubscribeActivity).startPurchase(svnn.mSku1, false, false)
        }

        @JvmStatic
        fun onRestoreClick(svnn: SubscribeViewNextNew) {
            // Returns before d_2.T when the activity is in an invalid state; the true third
            // argument to startPurchase marks this as a restore.
            if ((svnn.iSubscribe as SubscribeActivity).isInvalidState()) return
            d_2.T((svnn.iSubscribe as SubscribeActivity).subscribeBean)
            (svnn.iSubscribe as SubscribeActivity).startPurchase(svnn.mSku1, false, true)
        }


        @JvmStatic
        fun setupLayout(svnn: SubscribeViewNextNew) {
            svnn.startSlideAnimation(svnn.layoutStart)
            svnn.startBounceAnimation()
            // An empty sku hides the start button and skips click and restore setup.
            if (svnn.mSku1.isNotEmpty()) {
                svnn.layoutStart.setOnClickListener { onPurchaseClick(svnn) }
                if (d_2.Q(svnn.subscribeBean)) {
                    val delay = d_2.e(svnn.subscribeBean)
                    // A negative delay ends setup with nothing posted; otherwise onRestoreClick
                    // runs after that many milliseconds.
                    val postDelay = if (delay < 0) {
                        return
                    } else {
                        delay
                    }
                    svnn.postDelayed({ onRestoreClick(svnn) }, postDelay)
                }
            } else {
                ViewUtils.hideView(svnn.layoutStart)
            }
        }

    }

    private val layoutStart: ConstraintLayout
        get() = findViewById(R.id.layout_start)
    /**
     * Cached on first access, so subscribeBean must already hold its sku list; the result is empty
     * when the list is null or has no first entry.
     */
    private val mSku1: String by lazy{

            subscribeBean.sceneSkuList?.getOrNull(INITIAL_VALUE)?:""
    }

    override fun getSelectSkuId(): String = mSku1

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutStart.postOnAnimation { setupLayout(this) }
    }
}
