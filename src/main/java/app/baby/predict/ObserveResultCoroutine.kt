/*
 * Routes the dialog's results to a BabyPredictResultCollector built with 0, suspending while
 * collecting.
 */
package app.baby.predict

import com.torvitec.video.module.baby.BabyPredictActivity

suspend fun BabyPredictActivity.observeResultCoroutine() {
    dialogLazy.value.results.collect(BabyPredictResultCollector(this, 0))
}
