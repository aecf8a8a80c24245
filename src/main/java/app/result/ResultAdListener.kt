package app.result

import adloader.AdEventCallback
import app.ad.mediation.AdRewardEvent
import app.ad.mediation.AdStatusEvent

/**
 * The result page's ad listener: turns an ad request's events into the one outcome the page waits
 * for. Kind 0 (banner): loaded or failed. Kind 1 (insert on save): closed or failed. Kind 2 (award):
 * closed after the reward was earned, else failed.
 */
class ResultAdListener(private val kind: Int, private val onResult: (Condition) -> Unit) : AdEventCallback() {
    private var earned = false

    override fun onAdLoaded(event: AdStatusEvent) {
        if (kind == 0) onResult(Outcome(true))
    }

    override fun onAdReward(event: AdRewardEvent) {
        earned = true
    }

    override fun onAdClosed(event: AdStatusEvent) {
        if (kind != 0) onResult(Outcome(kind == 1 || earned))
    }

    override fun onAdFailed(event: AdStatusEvent) {
        onResult(Outcome(false))
    }

    private class Outcome(private val success: Boolean) : Condition {
        override fun isSatisfied(): Boolean = success
    }
}
