package app.startup2

import analytics.AnalyticsEvent
import java.util.concurrent.TimeUnit

/** Fills the t000_time_stamp event of the purchase query at start: how long it took, in whole seconds. */
class StartupTimeTask(private val durationMillis: Long) : (AnalyticsEvent) -> Unit {
    override fun invoke(event: AnalyticsEvent) {
        event.eventName = "get_buy"
        event.value = TimeUnit.MILLISECONDS.toSeconds(durationMillis).toString()
    }
}
