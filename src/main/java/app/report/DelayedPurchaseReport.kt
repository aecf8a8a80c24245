package app.report

import app.analytics.EventReporter

/**
 * Reports a paid purchase again once its delay is over ([kind] 0 after 15 s, 1 after 30 s), with
 * the values of the first report.
 */
class DelayedPurchaseReport(val values: Map<String, Any?>, val kind: Int) : Runnable {
    override fun run() {
        EventReporter.report("af_purchase_nofree", values)
    }
}
