/*
 * Read-only view of one ad item: id, platform, placement, source, optional handler and config,
 * readiness, unit id.
 */
package ad.loader

import app.ad.mediation.AdEventHandler
import app.ad.mediation.AdType
import app.billing.AdConfig

interface AdItemInfo {

    val id: String

    val platform: AdType

    val placement: String

    val source: String

    val strategy: AdEventHandler?

    val config: AdConfig?

    val isReady: Boolean

    val adUnitId: String

}
