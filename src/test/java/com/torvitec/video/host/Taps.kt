package com.torvitec.video.host

import android.view.View
import app.util2.ViewUtils
import device.info.ClickThrottle

/**
 * A user's tap under Robolectric. The app's click throttles (ViewUtils.allowClick, ClickThrottle: one
 * tap per 500 ms of the device clock) keep their last tap in a static, which outlives each test, while Robolectric's
 * clock starts again near 0 in each test; the throttles are set back to "no tap yet" first.
 */
object Taps {
    fun tap(view: View) {
        ViewUtils::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE / 2)
        ClickThrottle.getInstance().lastClickTime = Long.MIN_VALUE / 2
        view.performClick()
    }
}
