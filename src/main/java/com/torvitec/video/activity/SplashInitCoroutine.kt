/*
 * Holding the shared startup mutex, runs the consent check on the main thread and stores its
 * result in consentPending. When ads are allowed, it launches a further ad request on the
 * application scope. launch returns at once, so the lock is released without waiting for that
 * request.
 */
package com.torvitec.video.activity

import com.torvitec.video.AppApplication
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import startup.AdInitLock

suspend fun SplashInitCoroutine(activity: SplashActivity) {
    AdInitLock.mutex.withLock {
        val consentChecked = withContext(Dispatchers.Main) {
            ConsentCheckCoroutine(activity)
        }

        activity.consentPending.set(consentChecked)

        if (consentChecked) {
            val appScope = AppApplication.instance!!.scope
            appScope.launch(block = AdRequestCoroutine(2, null) as suspend CoroutineScope.() -> Unit)
        }
    }
}
