package adloader

import app.ad.mediation.AdBaseInfo
import app.ad.mediation.AdInfoDelegate

/**
 * The ad events a request's listener posts on the EventBus (wrapped in app.ads.WeakHolder) for the
 * splash screens: each wraps the ad result it is about.
 */
class AdLoadedEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)

/** The load failed; loadListener holds the error (code 8: no ad for this placement). */
class AdLoadErrorEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)

class AdShownEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)

class AdClosedEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)

/** The ad could not be shown. */
class AdExceptionEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)

/** The request ended without an ad (timeout or error). */
class AdFailedEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)

/** Click, impression, revenue and the other events the splash only passes over. */
class AdOtherEvent(ad: AdBaseInfo) : AdInfoDelegate(ad)
