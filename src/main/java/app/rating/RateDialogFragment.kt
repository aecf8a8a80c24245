/*
 * Shows a full-screen rating dialog with 0.8 dim, made of a row of star images plus title,
 * message, rate and close views bound from RateDialogBinding. onViewCreated logs the popup, tags
 * each star with its 1-based position and wires every clickable view to a RateClickListener in
 * mode 0, 1 or 2. The rating field and starViews are shared with that listener, which reads them
 * on submit. setRating is the single place that keeps rating, the rate button's enabled state and
 * the star selection in step.
 */
package app.rating

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.widget.AppCompatImageView
import app.aging.SwitchFunction0
import analytics.AnalyticsEvent
import app.dialog.BaseDialogFragment
import app.subscribe.binding.RateDialogBinding
import app.ui.dispatch3.UiActionRunnable
import app.util.Dispatcher
import com.torvitec.video.R
import rate.RateConfig

class RateDialogFragment :
    BaseDialogFragment<RateDialogBinding>() {

    companion object

    private val abtestid by Dispatcher(5, "")

    /**
     * Built on first access and then reused, so setRating and the listener see the same array.
     */
    val starViews: Array<AppCompatImageView> by lazy(SwitchFunction0(26, this) as () -> Array<AppCompatImageView>)

    /**
     * A value of 0 means no star is chosen.
     */
    @JvmField var rating: Int = 0

    override fun getDialogWidth(): Int =
        MATCH_PARENT

    override fun getDialogHeight(): Int =
        MATCH_PARENT

    override fun getDimAmount(): Float {
        return 0.8f
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): RateDialogBinding =
        RateDialogBinding.bind(inflater.inflate(R.layout.juvksj_fnjcbp, container, false))


    override fun isCancelable2(): Boolean = super.isCancelable

    /**
     * Both the back key and an outside touch follow the same cancelable flag.
     */
    override fun isCanceledOnTouchOutside(): Boolean = super.isCancelable

    /**
     * With five stars, setRating(3) selects indices 0 to 2 and enables the button, while
     * setRating(0) clears every star and disables it.
     */
    fun setRating(rating: Int) {
        this.rating = rating
        binding.tvRate.isEnabled = rating > 0
        val length = starViews.size
        for (i in 0 until length) {
            starViews[i].isSelected = i < rating
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsEvent().apply {
            eventname = "f000_rate_pop"
            value = abtestid as String?
        }.send()
        val clickListener: View.OnClickListener = RateClickListener(this, 0)
        val stars = starViews
        repeat(stars.size) {
            stars[it].run {
                // The tag equals the rating that tapping this star produces: index 0 gives 1.
                tag = it + 1
                setOnClickListener(clickListener)
            }
        }
        binding.tvTitle.text = RateConfig.title
        binding.tvContent.text = RateConfig.message
        binding.tvRate.let {
            it.text = RateConfig.url
            it.setOnClickListener(RateClickListener(this, 1))
        }
        binding.ivClose.setOnClickListener(
            RateClickListener(
                this,
                2
            )
        )
        // Runs on the next animation frame, after the views above have been set up.
        binding.root.postOnAnimation(UiActionRunnable(2, this))
    }
}
