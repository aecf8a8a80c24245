/*
 * Routes the dialog's flow to a BabyPredictResultCollector built with 1, suspending while
 * collecting.
 */
package app.baby.predict

import com.torvitec.video.module.baby.BabyPredictActivity

suspend fun BabyPredictActivity.observeErrorCoroutine() {
    dialogLazy.value.flow.collect(BabyPredictResultCollector(this, 1))
}
