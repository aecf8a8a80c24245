package com.torvitec.video.activity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

/** The splash's ad steps: the consent-checked ad request once the loader exists, the launch time once the ad shows. */
object SplashTasks {
    suspend fun afterAdLoaderCreated(activity: SplashActivity) = SplashInitCoroutine(activity)

    suspend fun afterAdShown() = coroutineScope {
        (AdShowCoroutine(2, null) as suspend CoroutineScope.() -> Unit)(this)
    }
}
