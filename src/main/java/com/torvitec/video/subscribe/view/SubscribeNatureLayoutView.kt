/*
 * Shows one subscription plan as a selectable row. Its title and subtitle depend on the plan
 * period, on whether the plan is a trial and on whether the row is selected. Callers set sku, and
 * productDetail when known, before selecting. setSelected gets the period type of sku from
 * SubscribeHelper and formats string resources with the price from getPriceBySku. Types 1 to 3
 * choose a resource; any other type gives empty text. The constructor lays out an icon and a
 * packed vertical chain of title and subtitle beside it.
 */
package com.torvitec.video.subscribe.view

import app.subscribe.data.isTrialProduct
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.AppContextHolder
import app.billing.ProductDetails
import com.torvitec.video.utils.AppCompatRobotoMediumTextView
import com.torvitec.video.utils.AppCompatRobotoTextView
import com.google.firebase.b_2
import app.subscribe.data.SubscribeHelper
import app.util2.ViewUtils

class SubscribeNatureLayoutView : ConstraintLayout {

    /**
     * The color follows the selected state, which setSelected passes down to the children: white
     * when selected, 80% white (alpha 204) otherwise.
     */
    val titleView = AppCompatRobotoMediumTextView(context, null).also {
        it.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                intArrayOf(Color.WHITE, Color.argb(204, 255, 255, 255))
            )
        )
        it.textSize = 16f
        it.gravity = Gravity.START
    }

    /**
     * Both states use 60% white (alpha 153), so the subtitle color does not change on selection.
     */
    val subtitleView = AppCompatRobotoTextView(context).also {
        it.setTextColor(
            ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_selected), intArrayOf(-android.R.attr.state_selected)),
                intArrayOf(Color.argb(153, 255, 255, 255), Color.argb(153, 255, 255, 255))
            )
        )
        it.textSize = 10f
        it.gravity = Gravity.START
    }

    /**
     * Read by setSelected for both the period type and the price fallback, so it must be set
     * before the first selection.
     */
    var sku = ""
    var productDetail: ProductDetails? = null

    /**
     * Uses productDetail.planId when productDetail and its planId are both non-null; otherwise it
     * uses the value computed from sku.
     */
    private fun getPriceBySku(): String {
        val originPrice = productDetail?.planId ?: b_2.B(sku)
        return originPrice
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)


        // The same period type chooses the resources for the price title, the trial texts and the
        // regular subtitle.
        val pick = SubscribeHelper.getInstance().getPeriodType(sku)
        // This text is computed in both states; it becomes the title except on the selected trial
        // path.
        val textPrice = when (pick) {
            1 -> AppContextHolder.appContext().getString(2131821156, getPriceBySku())

            2 -> AppContextHolder.appContext().getString(2131821151, getPriceBySku())

            3 -> AppContextHolder.appContext().getString(2131821154, getPriceBySku())

            else -> ""
        }

        var subtitle = ""
        if (selected) {
            setBackgroundResource(2131231220)

            // The trial check gets both sku and productDetail. A trial replaces the title with a
            // fixed string and returns early, so the price title below is never set.
            if (SubscribeHelper.getInstance().isTrialProduct(sku, productDetail)) {
                titleView.setText(2131821122)
                subtitle = when (pick) {
                    1 -> AppContextHolder.appContext().getString(2131821126, getPriceBySku())
                    2 -> AppContextHolder.appContext().getString(2131821124, getPriceBySku())
                    3 -> AppContextHolder.appContext().getString(2131821125, getPriceBySku())
                    else -> ""
                }


                subtitleView.text = subtitle
                subtitleView.visibility = View.VISIBLE
                return
            }

            titleView.text = textPrice
            // For selected non-trial plans, the title shows the price and the subtitle explains it
            // per period.
            subtitle = when (pick) {
                1 -> AppContextHolder.appContext().getString(2131821136, getPriceBySku())
                2 -> AppContextHolder.appContext().getString(2131821134, getPriceBySku())
                3 -> AppContextHolder.appContext().getString(2131821135, getPriceBySku())
                else -> ""
            }
            subtitleView.text = subtitle
            subtitleView.visibility = View.VISIBLE
        } else {
            // Unselected rows show only the price title; the subtitle is hidden until the next
            // selection sets it again.
            setBackgroundColor(Color.parseColor("#FF1E1E1E"))
            titleView.text = textPrice
            ViewUtils.hide(subtitleView)
        }

    }


    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        val imageView = AppCompatImageView(context, null).also {
            it.setImageResource(2131231198)
        }

        val horizontalPadding = ViewUtils.dpToPxInContext(18, context)
        // Sets 18dp at the start and end and keeps whatever vertical padding was already set.
        setPadding(horizontalPadding, paddingTop, horizontalPadding, paddingBottom)

        imageView.id = generateViewId()
        titleView.id = generateViewId()
        subtitleView.id = generateViewId()

        val icLayoutParam = ConstraintLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.startToStart = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToBottom = LayoutParams.PARENT_ID
        }

        addView(imageView, icLayoutParam)

        val titleLayoutParam = ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            it.startToEnd = imageView.id
            it.endToEnd = LayoutParams.PARENT_ID
            it.topToTop = LayoutParams.PARENT_ID
            it.bottomToTop = subtitleView.id
            // A packed chain keeps the title and subtitle together as a block, centered between
            // the parent's top and bottom.
            it.verticalChainStyle = LayoutParams.CHAIN_PACKED
            it.marginStart = ViewUtils.dpToPxInContext(14, context)
        }

        addView(titleView, titleLayoutParam)

        val subTitleLayoutParam = ConstraintLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT).also {
            // Adds a 2dp gap between the title and the subtitle inside the chain.
            it.topMargin = ViewUtils.dpToPxInContext(2, context)
            it.startToEnd = imageView.id
            it.endToEnd = LayoutParams.PARENT_ID
            it.topToBottom = titleView.id
            it.bottomToBottom = LayoutParams.PARENT_ID
            it.marginStart = ViewUtils.dpToPxInContext(14, context)
        }

        addView(subtitleView, subTitleLayoutParam)

    }

}
