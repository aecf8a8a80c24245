/*
 * Handles the rate dialog's clicks, with the constructor's what choosing the behaviour: 0 for a
 * star, 1 for the rate button, and anything else for close. Star taps copy the tapped star's tag
 * into the fragment's rating. The rate button logs the rating, stores timestamps and, when a star
 * is selected, starts the in-app review flow. Only modes 0 and 1 pass through ClickThrottle. Modes
 * 1 and 2 store last_launch_time, schedule a CallbackRunnable 500 ms later and dismiss the dialog.
 */
package app.rating

import android.content.Context
import android.view.View
import analytics.AnalyticsEvent
import app.dispatch4.ActionDispatcher
import app.executor.DelayedExecutor
import app.util2.CallbackRunnable
import com.bumptech.glide.e_2
import com.google.android.play.core.review.ReviewManagerFactory
import device.info.ClickThrottle
import device.info.DateUtils
import java.util.Calendar

class RateClickListener(private val fragment: RateDialogFragment, private val what: Int) :
    View.OnClickListener {

    override fun onClick(v: View) {
        when (what) {
            1 -> {
                // takeUnless yields null when the throttle refuses the click, so run and
                // everything in it is skipped.
                fragment.takeUnless { !ClickThrottle.getInstance().allowClick() }?.run {
                    AnalyticsEvent().apply {
                        eventname = "c000_rate_btn"
                        value = rating.toString()
                    }.send()
                    // setRating selects indices below rating, so the first star is selected
                    // exactly when rating is at least 1; for example, rating 3 selects indices 0
                    // to 2.
                    if (starViews.first().isSelected) {
                        val ctx: Context = requireActivity()
                        val calendar = Calendar.getInstance()
                        // Moves the calendar one year ahead of now; the resulting date is stored
                        // under one_year.
                        calendar.add(Calendar.YEAR, 1)
                        val oneYearLater = calendar.time
                        val ratePrefs = e_2.u("sp_rt")
                        val dateFormat = DateUtils.dateFormat
                        // the shared formatter is not thread-safe
                        val oneYear = synchronized(dateFormat) {
                            // The pattern must be set inside the same lock as format, because the
                            // formatter is shared and other code may change its pattern in
                            // between.
                            dateFormat.applyPattern("yyyy-MM-dd")
                            dateFormat.format(oneYearLater)
                        }
                        ratePrefs.put(oneYear, "one_year")
                        e_2.u("sp_rt").put(System.currentTimeMillis(), "last_launch_time")
                        val reviewManager = ReviewManagerFactory.create(ctx)
                        reviewManager.requestReviewFlow()
                            .addOnCompleteListener(ActionDispatcher(29, reviewManager, ctx))
                        // Each closing path schedules a CallbackRunnable with its own code (8, 9
                        // or 7) after the same 500 ms delay.
                        DelayedExecutor.runDelayed(CallbackRunnable(8), 500L)
                    } else {
                        e_2.u("sp_rt").put(System.currentTimeMillis(), "last_launch_time")
                        DelayedExecutor.runDelayed(CallbackRunnable(9), 500L)
                    }
                    // Inside run the receiver is the fragment, so this dismisses the dialog.
                    dismiss()
                }
            }
            0 -> {
                v.takeUnless { !ClickThrottle.getInstance().allowClick() }?.run {
                    // The tag is the 1-based index set in onViewCreated; a tag that is not an Int
                    // would make this cast throw.
                    fragment.setRating(v.tag as Int)
                }
            }
            else -> {
                e_2.u("sp_rt").put(System.currentTimeMillis(), "last_launch_time")
                DelayedExecutor.runDelayed(CallbackRunnable(7), 500L)
                fragment.dismiss()
            }
        }
    }
}
