/*
 * Declares the read-only facts of one ad source, its identity, priority and load outcome, as a
 * serializable interface for implementers to supply.
 */
package app.ad.mediation

import com.at.android.adbase.base.PaidValue

import java.io.Serializable

import ad.loader.AdResponse
import app.upload.AdInfo

interface AdBaseInfo : Serializable {

    val paidValue: PaidValue?

    val adType: AdType

    val name: String

    val appId: String

    val placement: String

    val priority: Int

    val isLoaded: Boolean

    val config: AdResponse?

    val loadListener: AdInfo?
}
