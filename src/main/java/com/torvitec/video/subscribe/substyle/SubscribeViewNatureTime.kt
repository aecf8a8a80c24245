/*
 * Builds a single-product countdown offer. After inflation it registers for bus events, and on the
 * next animation frame it starts a one-hour countdown, the entry animations and the purchase click
 * handling. The countdown is a coroutine job kept in countdownJob, tied to the activity lifecycle
 * and cancelled early when SubscribeClosedEvent arrives. When the product map changes, it fills in
 * the discounted price text and a derived original price, then gives the discount text a gradient.
 * The only product is the first sceneSkuList entry.
 */
package com.torvitec.video.subscribe.substyle

import app.subscribe.data.SubscribeHelper
import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.VideoView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.coroutineScope
import app.AppContextHolder
import app.billing.ProductDetails
import callbacks.CompletionListener
import notice.SubscribeClosedEvent
import com.torvitec.video.AppApplication
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRobotoTextView
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.firebase.b_2
import device.info.ClickThrottle
import device.info.DeviceInfo
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.subscribe.data.SubscribeScrollView
import app.util2.ViewUtils

class SubscribeViewNatureTime(context: Context, attributeSet: AttributeSet?) :
    SubscribeScrollView(context, attributeSet) {

    companion object {

        const val INITIAL_VALUE = 0

        @JvmStatic
        fun updateCountdown(instance: SubscribeViewNatureTime, time: Long) {
            // time is in seconds, and minutes wrap at 60: 3599 shows 59:59 and 125 shows 02:05. A
            // negative value is shown by its absolute size.
            val abs = kotlin.math.abs(time)
            val minute = abs / 60 % 60
            val second = abs % 60
            // A time equal to durationMillis is forced to show 60:00.
            val fm2 = if (time == instance.durationMillis.toLong()) {
                60L
            } else {
                minute
            }
            val fs2 = if (time == instance.durationMillis.toLong()) {
                0L
            } else {
                second
            }
            instance.tvSubMinute.text = String.format("%02d", fm2)
            instance.tvSubSecond.text = String.format("%02d", fs2)
        }

        @JvmStatic
        fun setupLayout(instance: SubscribeViewNatureTime) {
            val lifecycleScope = instance.subscribeActivity.lifecycle.coroutineScope
            val totalMillis = instance.durationMillis
            // Countdown in seconds, shown as minutes and seconds
            instance.countdownJob = flow {
                // Starts at 3600 for the one-hour duration and emits every value down to 0
                // inclusive, one per second, so 3601 values over about an hour.
                var remaining = totalMillis / 1000L
                while (remaining >= 0) {
                    emit(remaining)
                    delay(1000L)
                    remaining--
                }
            }
                .flowOn(Dispatchers.Default)
                .onEach { updateCountdown(instance, it) }
                .onCompletion { updateCountdown(instance, 0L) }
                .onStart { }
                .flowOn(Dispatchers.Main)
                .launchIn(lifecycleScope)
            instance.startSlideAnimation(instance.layoutStart)
            instance.startBounceAnimation()
            // Replaces all paint flags with strike-through, which draws the original price crossed
            // out.
            instance.tvSubOriginalPrice.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG

            // Without a sku, the start button is made invisible and no click handler or delayed
            // restore is set up.
            if (instance.mSku1.isNotEmpty()) {
                instance.showVideoList(mutableListOf(instance.mSku1))
                instance.layoutStart.setOnClickListener { onPurchaseClick(instance) }
                if (d_2.Q(instance.subscribeBean)) {
                    val subscribeAtDelay = d_2.e(instance.subscribeBean)
                    // A negative value from d_2.e ends setup with nothing scheduled; any other
                    // value is the delay in milliseconds before onRestoreClick runs.
                    val delayMillis = if (subscribeAtDelay < 0) {
                        return
                    } else {
                        subscribeAtDelay
                    }
                    instance.postDelayed({ onRestoreClick(instance) }, delayMillis)
                }
            } else {
                instance.layoutStart.visibility = View.INVISIBLE
            }
        }

        @JvmStatic
        fun onPurchaseClick(instance: SubscribeViewNatureTime) {
            // Taps that the throttle rejects are ignored.
            if (!ClickThrottle.getInstance().allowClick()) return
            (instance.iSubscribe as SubscribeActivity).startPurchase(instance.mSku1, false, false)
        }

        @JvmStatic
        fun onRestoreClick(instance: SubscribeViewNatureTime) {
            // Returns before d_2.T when the activity is in an invalid state; the third
            // startPurchase argument, true, sets this apart from onPurchaseClick.
            if ((instance.iSubscribe as SubscribeActivity).isInvalidState()) return
            d_2.T((instance.iSubscribe as SubscribeActivity).subscribeBean)
            (instance.iSubscribe as SubscribeActivity).startPurchase(instance.mSku1, false, true)
        }


    }

    private val rawUri: Uri by lazy{

            // Resolved once, on first use by a VISIBLE change.
            Uri.parse("android.resource://" + subscribeActivity.packageName + "/" + R.raw.light)
    }
    private val subscribeActivity: SubscribeActivity by lazy{

            // The hosting context must be a SubscribeActivity; otherwise the first access throws
            // ClassCastException.
            context as SubscribeActivity
    }

    /**
     * Holds the running countdown; it is set in setupLayout, then cancelled and cleared by the
     * close event.
     */
    var countdownJob: Job? = null
    /**
     * One hour in milliseconds, 3,600,000; setupLayout divides it by 1000 for the seconds counter.
     */
    val durationMillis = 60 * 60 * 1000

    private val layoutStart: ConstraintLayout
        get() = findViewById(R.id.layout_start)
    private val tvSubSecond: AppCompatRobotoMediumTextView
        get() = findViewById(R.id.tv_sub_second)
    private val tvSubMinute: AppCompatRobotoMediumTextView
        get() = findViewById(R.id.tv_sub_minute)
    private val videoView: VideoView
        get() = findViewById(R.id.video_view)
    private val tvSubOriginalPrice: AppCompatRobotoTextView
        get() = findViewById(R.id.tv_sub_original_price)
    private val tvSubDiscountPrice: AppCompatRobotoMediumTextView
        get() = findViewById(R.id.tv_sub_discount_price)
    /**
     * Recomputed from subscribeBean on every access; it is empty when the list is null or has no
     * first entry.
     */
    private val mSku1: String
        get() = subscribeBean.sceneSkuList?.getOrNull(INITIAL_VALUE) ?: ""

    private fun setTextViewStyles(textView: AppCompatRobotoMediumTextView) {
        // The gradient spans the measured width of the current text, so it must be applied again
        // after the text changes for the width to match.
        val width = textView.paint.measureText(textView.text.toString())

        val textShader = LinearGradient(
            0f, 0f, width, 0f,
            Color.parseColor("#2BF0FF"),
            Color.parseColor("#FFEB39"),
            Shader.TileMode.CLAMP
        )
        textView.paint.shader = textShader
        textView.invalidate()
    }

    override fun getSelectSkuId(): String = mSku1

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Pairs with ViewUtils.unregister in onSubscribeViewNature02; the SubscribeClosedEvent handler
        // fires only while registered.
        ViewUtils.registerIfNeeded(this)
        // Deferred to the next animation frame, where the countdown and click handling start.
        layoutStart.postOnAnimation { setupLayout(this) }
        videoView.setOnCompletionListener(CompletionListener())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSubscribeViewNature02(event: SubscribeClosedEvent) {
        // Cancelling triggers onCompletion, which writes 00:00; clearing the field drops the
        // reference to the finished job.
        countdownJob?.cancel(null)
        countdownJob = null
        ViewUtils.unregister(this)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {
            // Each VISIBLE change sets the URI again, which restarts the video from its start.
            videoView.setVideoURI(rawUri)
            videoView.start()
        } else if (visibility == INVISIBLE) {
            videoView.stopPlayback()
        }
    }

    override fun onProductMapUpdated(productMap: LinkedHashMap<String, ProductDetails>) {
        // Without a sku, the price views keep whatever they already show.
        if (mSku1.isEmpty()) return
        val productDetail = productMap[mSku1]
        // Original price is the current price divided by 0.7, rounded to a whole number
        val originPrice = ((BigDecimal(SubscribeHelper.parseFloatValue(mSku1) / 0.7)
            .setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString() ?: 0).toString() + ".00").toFloat()
        // If the price in the sku is 6.99, then 6.99 / 0.7 = 9.986, rounded half-up to 10, so originPrice
        // is 10.0. It is then formatted with the device language and country.
        val formattedOriginPrice = b_2.n(
            DeviceInfo.getLanguage(
                AppApplication.instance
            ), originPrice, DeviceInfo.getCountryCode(
                AppApplication.instance
            )
        )
        // Uses planId from the details when present, otherwise b_2.B of the sku.
        val finalPrice = productDetail?.planId ?: b_2.B(
            mSku1
        )
        tvSubOriginalPrice.text = formattedOriginPrice
        tvSubDiscountPrice.text = mSku1.run {
            // Period 1, 2 or 3 chooses the discount string; any other value leaves the text empty.
            when (e_2.o().getPeriodType(this)) {
                1 -> {
                    AppContextHolder.getAppContext().getString(2131821136, finalPrice)
                }
                2 -> {
                    AppContextHolder.getAppContext().getString(2131821134, finalPrice)
                }
                3 -> {
                    AppContextHolder.getAppContext().getString(2131821135, finalPrice)
                }
                else -> ""
            }
        }
        // Applied after the text is set, because the gradient width comes from the measured text.
        setTextViewStyles(tvSubDiscountPrice)

    }

}
