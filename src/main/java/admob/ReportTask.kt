package admob

import ad.loader.AdResponse
import com.at.android.adbase.base.PaidValue
import com.google.android.gms.ads.AdValue

/** One paid event of a shown ad: reports the revenue with the ad's unit id and response info. */
class ReportTask(private val adValue: AdValue, private val response: AdResponse) {
    fun report() {
        response.reportPaid(PaidValue(response.adUnitId, adValue, response.responseInfo))
    }
}
