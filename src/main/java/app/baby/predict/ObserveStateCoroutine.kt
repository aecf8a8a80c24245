/*
 * Routes the dialog's requests to BabyPredictStateCollector, which handles upload successes and
 * failures.
 */
package app.baby.predict

import com.torvitec.video.module.baby.BabyPredictActivity

suspend fun BabyPredictActivity.observeStateCoroutine() {
    dialogLazy.value.requests.collect(BabyPredictStateCollector(this))
}
