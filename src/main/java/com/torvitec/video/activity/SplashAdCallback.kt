package com.torvitec.video.activity

import app.ad.mediation.AdType

/**
 * Runs when the fallback ad shown after a failed splash load (or none) is done: the splash ad
 * counts as failed, so the splash timer leaves for the next screen. format is the failed ad's type.
 */
class SplashAdCallback(val format: AdType, val activity: SplashActivity, val kind: Int) : () -> Unit {
    override fun invoke() {
        activity.adFailed = true
    }
}
