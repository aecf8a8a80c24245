/*
 * Begins prediction by showing a progress dialog, then logs an f000_loading analytics event with
 * the action's category, then submits the female photo for decoding and processing.
 */
package app.baby.predict

import com.torvitec.video.R
import com.torvitec.video.module.baby.BabyPredictActivity
import com.torvitec.video.module.face.SimpleDetectExtra
import analytics.AnalyticsEvent
import java.io.File

suspend fun BabyPredictActivity.startBabyPredictCoroutine(femaleItem: BabyFace) {
    startProgress(R.string.progress_informing, R.string.app_cancel_init)
    showProgressDialog()
    AnalyticsEvent().apply {
        eventId = "f000_loading"
        param6 = "1"
        category = predictAction.category
        send()
    }
    // Requires femaleItem.img to be non-null, because the cast throws otherwise.
    dialogLazy.value.decodeAndProcess(predictAction, SimpleDetectExtra(femaleItem.img as File, femaleItem.img.toString(), false))
}
