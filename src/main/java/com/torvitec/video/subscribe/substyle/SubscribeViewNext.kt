/*
 * Builds a single-product offer screen whose start button buys the first sceneSkuList entry
 * through the hosting SubscribeActivity. After inflation, setup waits for the next animation
 * frame. It then starts the slide and bounce animations, sets the click handler and, when d_2.Q
 * returns true for subscribeBean, schedules a delayed restore. It also supplies a fixed list of
 * five video entries through getSubVideoListInternal.
 */
package com.torvitec.video.subscribe.substyle

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.bumptech.glide.d_2
import device.info.ClickThrottle
import app.subscribe.data.SubVideoData
import app.subscribe.data.SubscribeScrollView
import app.util2.ViewUtils

class SubscribeViewNext(context: Context, attributeSet: AttributeSet?) :
    SubscribeScrollView(context, attributeSet) {

    companion object {
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun onPurchaseClick(instance: SubscribeViewNext) {
            // Taps that the throttle rejects are ignored.
            if (!ClickThrottle.getInstance().allowClick()) return
            (instance.iSubscribe as SubscribeActivity).startPurchase(instance.mSku1, false, false)
        }

        @JvmStatic
        fun onRestoreClick(instance: SubscribeViewNext) {
            // Returns before d_2.T when the activity is in an invalid state; the third
            // startPurchase argument, true, marks this as a restore.
            if ((instance.iSubscribe as SubscribeActivity).isInvalidState()) return
            d_2.T((instance.iSubscribe as SubscribeActivity).subscribeBean)
            (instance.iSubscribe as SubscribeActivity).startPurchase(instance.mSku1, false, true)
        }


        @JvmStatic
        fun setupLayout(view: SubscribeViewNext) {
            view.startSlideAnimation(view.layoutStart)
            view.startBounceAnimation()
            // An empty sku hides the start button and skips click and restore setup; the
            // animations above have already started.
            if (view.mSku1.isNotEmpty()) {
                view.layoutStart.setOnClickListener { onPurchaseClick(view) }
                if (d_2.Q(view.subscribeBean)) {
                    val delay = d_2.e(view.subscribeBean)
                    // A negative delay ends setup; otherwise onRestoreClick is posted after that
                    // many milliseconds.
                    val postDelay = if (delay < 0) {
                        return
                    } else {
                        delay
                    }
                    view.postDelayed({ onRestoreClick(view) }, postDelay)
                }
            } else {
                ViewUtils.hideView(view.layoutStart)
            }
        }

    }

    private val layoutStart: ConstraintLayout
        get() = findViewById(R.id.layout_start)
    /**
     * Cached on first access, so subscribeBean must hold its sku list by then; later changes to
     * the list are not seen.
     */
    private val mSku1: String by lazy{

            subscribeBean.sceneSkuList?.getOrNull(INITIAL_VALUE)?:""
    }

    override fun getSelectSkuId(): String = mSku1

    override fun onFinishInflate() {
        super.onFinishInflate()
        layoutStart.postOnAnimation { setupLayout(this) }
    }

    /**
     * Builds a new list on each call with five SubVideoData entries in fixed order, each made from
     * two resource ids.
     */
    override fun getSubVideoListInternal(): MutableList<SubVideoData> =
        ArrayList<SubVideoData>().apply {
            add(SubVideoData(2131231230, 2131755062))
            add(SubVideoData(2131231226, 2131755046))
            add(SubVideoData(2131231228, 2131755053))
            add(SubVideoData(2131231227, 2131755050))
            add(SubVideoData(2131231229, 2131755055))
        }
}
