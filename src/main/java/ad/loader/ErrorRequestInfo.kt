/*
 * Stands in a request list for an entry that produced an error. It carries only an id, an optional
 * target and an optional callback. Every other AdItemInfo member returns a constant: empty strings
 * for source, adUnitId and placement, and AdType.NoMatch for platform. Equality and hashing use
 * the three constructor values.
 */
package ad.loader

import app.ad.mediation.AdEventHandler
import app.ad.mediation.AdType
import app.ad.mediation.NullWeakWrapper
import app.billing.AdConfig

/**
 * 请求列表错误项
 */
class ErrorRequestInfo(
    override val id: String,
    val target: AdConfig?,
    val callback: AdEventHandler?
) : AdItemInfo {
    /**
     * Constant empty string; there is no source for an error entry.
     */
    override val source: String
        get() = ""
    /**
     * Always AdType.NoMatch.
     */
    override val platform: AdType
        get() = AdType.NoMatch
    /**
     * Same readiness rule as AdRequestInfo: a non-null target that is not NullWeakWrapper and has a
     * current ad.
     */
    override val isReady: Boolean
        get() = target != null && target !is NullWeakWrapper && target.currentAd() != null
    override val adUnitId: String
        get() = ""
    override val config: AdConfig?
        get() = target
    override val strategy: AdEventHandler?
        get() = callback
    override val placement: String
        get() = ""

    /**
     * Compares only id, target and callback, since the other members are constants.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ErrorRequestInfo) return false

        if (id != other.id) return false
        if (target != other.target) return false
        if (callback != other.callback) return false

        return true
    }

    /**
     * Combines the three fields with multiplier 31, counting a null as 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (target?.hashCode() ?: 0)
        result = 31 * result + (callback?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints id under the label entrance.
     */
    override fun toString(): String {
        return "ErrReqInfo(entrance=$id, target=$target, callback=$callback)"
    }
}
