package app.ads

import app.ad.mediation.AdInfo

/** An ad event with the time since its full-screen progress started (f_ad_time). */
class TimedAdEvent(val info: AdInfo, val elapsedMillis: Long) : AdInfo by info
