/*
 * Builds a subscription screen that offers up to two products. On inflation it binds the layout,
 * starts the rolling number and posts an animation. Each time the product map changes, it fills
 * the two option cards with price texts for each product's period and wires their clicks.
 * Visibility changes start and stop a resource video. Purchase and restore go through the
 * companion functions, which read the selected sku and pass it to the hosting SubscribeActivity;
 * both companion functions cast iSubscribe to that type.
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
import app.AppContextHolder
import app.billing.ProductDetails
import app.subscribe.binding.SubscribeNature3Binding
import callbacks.AnimationStarter
import callbacks.PreparedListener
import callbacks.ProductClickAction
import com.torvitec.video.R
import com.torvitec.video.activity.SubscribeActivity
import com.torvitec.video.subscribe.view.RollingDigitalTextView
import com.bumptech.glide.d_2
import com.bumptech.glide.e_2
import com.google.firebase.b_2
import java.text.DateFormat
import java.util.Date
import java.util.LinkedHashMap
import app.subscribe.data.SubscribeScrollView
import app.util2.ViewUtils

class SubscribeViewNature3(context: Context, attributeSet: AttributeSet?) :
    SubscribeScrollView(context, attributeSet) {

    companion object {
        /**
         * Passed as the AnimationStarter argument and as the position of the first product in its
         * ProductClickAction; the second product uses 1.
         */
        const val INITIAL_VALUE = 0

        @JvmStatic
        fun onRestoreClick(view: SubscribeViewNature3) {
            // Ends before any side effect when the activity reports an invalid state, so neither
            // d_2.T nor startPurchase runs.
            if ((view.iSubscribe as SubscribeActivity).isInvalidState()) return
            d_2.T((view.iSubscribe as SubscribeActivity).subscribeBean)
            // Restore differs from purchase only in the third startPurchase argument, which is
            // true here; a null sku ends the call after d_2.T has already run.
            val product = view.getSku() ?: return
            (view.iSubscribe as SubscribeActivity).startPurchase(product, false, true)
        }

        @JvmStatic
        fun onPurchaseClick(view: SubscribeViewNature3) {
            // A null sku ends the call without starting a purchase.
            val product = view.getSku() ?: return
            (view.iSubscribe as SubscribeActivity).startPurchase(product, false, false)
        }

    }

    /**
     * Selected product id, read by getSku and getSelectSkuId; it is exposed as a plain Java field,
     * so Java code sets it directly.
     */
    @JvmField
    var sku: String? = null
    /**
     * Assigned in onFinishInflate; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: SubscribeNature3Binding

    private fun getRawUri(): Uri {
        // Points at a raw resource in this app's package by its numeric id; it is used as the
        // video source whenever the view becomes visible.
        return Uri.parse("android.resource://${context.packageName}/2131755060")
    }

    private fun getRollingText(): RollingDigitalTextView = findViewById(R.id.rolling_text)

    private fun getTvProText(): TextView = findViewById(R.id.tv_pro_text)

    private fun getVideoView(): VideoView = findViewById(R.id.video_view)

    private fun getSku(): String? {
        return sku
    }

    // Free-trial plans show the date three days from now
    private fun setSubExplanation(isPriceByFree: Boolean) {
        // The date is computed at call time as now plus 259,200,000 ms (3 × 86,400,000) and
        // formatted in the default locale's MEDIUM style; the non-trial branch uses a fixed string
        // with no date.
        if (isPriceByFree) {
            val currentDate = Date(System.currentTimeMillis())
            val futureDate = Date(3L * 86400000 + currentDate.time)
            val dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM)
            val formattedDate = dateFormat.format(futureDate)
            binding.titleText.text = context.getString(2131821107, formattedDate)
        } else {
            binding.titleText.text = context.getString(2131821106)
        }
    }

    /**
     * Returns the two option cards in product order, index 0 for the first sku.
     */
    private fun getLayoutViewArray(): Array<ConstraintLayout> {
        return arrayOf(
            binding.layoutOne,
            binding.layoutTwo,
        )
    }

    /**
     * Reports the same nullable sku that purchase and restore use.
     */
    override fun getSelectSkuId(): String? = getSku()

    override fun onFinishInflate() {
        super.onFinishInflate()
        // The binding must exist before natureView is used below and before onProductMapUpdated
        // writes the card texts.
        binding = SubscribeNature3Binding.bind(this)
        getRollingText().rollNumber()
        getTvProText().text = "ArtPlay ${context.getString(2131821056)}"
        // Deferred to the next animation frame instead of running during inflation.
        binding.natureView.postOnAnimation(AnimationStarter(this, INITIAL_VALUE))
    }

    /**
     * Fires for visibility changes of this view or any of its ancestors. VISIBLE reloads the URI
     * and restarts playback from the beginning; INVISIBLE releases the player with stopPlayback.
     */
    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        if (visibility == VISIBLE) {

            // The listener is set before setVideoURI, so it is in place when preparation
            // completes.
            getVideoView().setOnPreparedListener(PreparedListener(1))
            val videoView = getVideoView()
            videoView.setVideoURI(getRawUri())
            videoView.start()
        } else if (visibility == INVISIBLE) {
            getVideoView().stopPlayback()
        }
    }

    override fun onProductMapUpdated(productMap: LinkedHashMap<String, ProductDetails>) {
        // Takes the first two sceneSkuList entries, then drops null and empty ones, so a later id
        // can move up. For example, [null, "b", "c"] gives ["b"], and "b" fills card one. A null
        // list gives no products, and nothing is changed.
        val productList = subscribeBean.sceneSkuList?.take(2)
            ?.filterNotNull()?.filter { it.isNotEmpty() } ?: emptyList()
        productList.getOrNull(0)?.let { productId ->
            ViewUtils.setClickAction(binding.layoutOne, ProductClickAction(this, productId, INITIAL_VALUE))
            val detail = productMap[productId]
            val period = e_2.o().getPeriodType(productId)
            // Uses planId from the product details when present, otherwise b_2.B of the id.
            val price = detail?.planId ?: b_2.B(productId)
            val isFreeTrial = e_2.o().isTrialProduct(productId, detail)
            // Period 1, 2 or 3 picks a headline and body string; any other period blanks both. The
            // non-trial body passes price twice as format arguments, the trial body once.
            val (top, text) = when (period) {
                1 -> {
                    AppContextHolder.getAppContext().getString(2131821110, price) to if (isFreeTrial) {
                        AppContextHolder.getAppContext().getString(2131821105, price)
                    } else {
                        AppContextHolder.getAppContext().getString(2131821104, price, price)
                    }
                }
                2 -> {
                    AppContextHolder.getAppContext().getString(2131821108, price) to if (isFreeTrial) {
                        AppContextHolder.getAppContext().getString(2131821101, price)
                    } else {
                        AppContextHolder.getAppContext().getString(2131821100, price, price)
                    }
                }
                3 -> {
                    AppContextHolder.getAppContext().getString(2131821109, price) to if (isFreeTrial) {
                        AppContextHolder.getAppContext().getString(2131821103, price)
                    } else {
                        AppContextHolder.getAppContext().getString(2131821102, price, price)
                    }
                }
                else -> "" to ""
            }
            binding.mediumTextOne.text = top
            binding.textOne.text = text

            // Only the first product drives the title text; card two never changes it.
            setSubExplanation(isFreeTrial)
        }

        // Card two is made visible only when a second valid id exists; otherwise its visibility is
        // left as it was. Its click position is 1, matching its index.
        productList.getOrNull(1)?.let { productId ->
            ViewUtils.setClickAction(binding.layoutTwo, ProductClickAction(this, productId, 1))
            binding.layoutTwo.visibility = View.VISIBLE
            val detail = productMap[productId]
            val period = e_2.o().getPeriodType(productId)
            val price = detail?.planId ?: b_2.B(productId)
            val isFreeTrial = e_2.o().isTrialProduct(productId, detail)
            val (top, text) = when (period) {
                1 -> {
                    AppContextHolder.getAppContext().getString(2131821110, price) to if (isFreeTrial) {
                        AppContextHolder.getAppContext().getString(2131821105, price)
                    } else {
                        AppContextHolder.getAppContext().getString(2131821104, price, price)
                    }
                }
                2 -> {
                    AppContextHolder.getAppContext().getString(2131821108, price) to if (isFreeTrial) {
                        AppContextHolder.getAppContext().getString(2131821101, price)
                    } else {
                        AppContextHolder.getAppContext().getString(2131821100, price, price)
                    }
                }
                3 -> {
                    AppContextHolder.getAppContext().getString(2131821109, price) to if (isFreeTrial) {
                        AppContextHolder.getAppContext().getString(2131821103, price)
                    } else {
                        AppContextHolder.getAppContext().getString(2131821102, price, price)
                    }
                }
                else -> "" to ""
            }
            binding.mediumTextTwo.text = top
            binding.textTwo.text = text
        }
    }
}
