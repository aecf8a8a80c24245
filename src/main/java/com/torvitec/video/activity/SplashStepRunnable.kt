/*
 * Runs one splash-screen step chosen by step and is posted to the UI thread. Step 0 starts the
 * progress animation, schedules step 5 and kicks off library initialisation. Steps 1 to 3 react to
 * the consent result. Step 4 decides on resume whether to leave the splash. Any other value, as
 * posted by step 0, initialises the ad loader.
 */
package com.torvitec.video.activity

import app.ads.StartPage
import ui.anim.AnimationUpdateListener
import android.animation.ValueAnimator
import com.torvitec.video.AppApplication
import kotlinx.coroutines.launch
import app.subscribe.binding.SplashBinding
import listeners.BuildString
import app.startup2.launchLibraryInit

class SplashStepRunnable(
    val activity: SplashActivity,
    val step: Int
) : Runnable {

    override fun run() {
        when (step) {
            0 -> {
                activity.lastUpdateMillis = System.currentTimeMillis()
                val splashBinding = activity.binding as SplashBinding
                val splashContainer = splashBinding.rootView
                var adDelay = 0L

                // Only the first start page delays the ad loader, by 3000 ms. Any other config
                // posts it with zero delay, so it runs on the next pass of the message loop.
                if (activity.adConfig == StartPage.firstPage) {
                    adDelay = 3000
                }

                // Step 5 starts the ad loader once the delay has passed
                splashContainer.postDelayed(
                    SplashStepRunnable(activity, 5),
                    adDelay
                )

                // Progress runs from 0 to 100 over maxWaitMillis. The mutable property is re-read
                // and null-checked for each call, and both listeners are attached before start so
                // no update is missed.
                activity.progressAnimator = ValueAnimator.ofInt(0, 100)
                val animator = activity.progressAnimator

                if (animator != null) {
                    animator.duration = activity.maxWaitMillis
                }

                val animator2 = activity.progressAnimator
                if (animator2 != null) {
                    animator2.addUpdateListener(AnimationUpdateListener(7, activity))
                }

                val animator3 = activity.progressAnimator
                if (animator3 != null) {
                    animator3.addListener(BuildString(2, activity))
                }

                val animator4 = activity.progressAnimator
                if (animator4 != null) {
                    animator4.start()
                }

                val appScope = AppApplication.instance!!.scope

                // Library init runs on the application scope, so it is not cancelled with the
                // activity.
                appScope.launch { launchLibraryInit() }
            }
            1 -> {
                activity.navigateNext("onConsentNext")
            }
            2 -> {
                activity.resumeProgress("onConsentNext")
            }
            3 -> {
                activity.navigateNext("onConsentNext2")
            }
            4 -> {
                // The checks run in priority order, and each match sets navigationState to 2 and
                // navigates with its own reason. The first requires a loaded ad that is neither
                // showing nor shown, with navigation unlocked and idle. The second fires once
                // elapsed time reaches the limit, for example elapsedMillis 5200 against
                // maxWaitMillis 5000. If none match, nothing happens.
                if (
                activity.adLoaded &&
                !activity.adShowing &&
                !activity.adShown &&
                !activity.navigationLocked.get() &&
                activity.navigating.not()) {
                    activity.navigationState = 2
                    activity.navigateNext("onResume_not_show_ad")
                } else if (activity.navigating.not() && activity.elapsedMillis >= activity.maxWaitMillis) {
                    activity.navigationState = 2
                    activity.navigateNext("onResume_limit_max")
                } else if (activity.pendingNavigation) {
                    activity.navigationState = 2
                    activity.navigateNext("onResume_wait_start")
                }
            }
            else -> {
                activity.initAdLoader()
            }
        }
    }
}
