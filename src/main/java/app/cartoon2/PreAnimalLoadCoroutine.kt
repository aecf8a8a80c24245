package app.cartoon2

import app.util2.ViewUtils
import com.torvitec.video.module.funcPre.PreAnimalTestFragment

suspend fun PreAnimalLoadCoroutine(fragment: PreAnimalTestFragment) {
    val dp1 = ViewUtils.floatDpToPx(1.65f)
    val dp2 = ViewUtils.dpToPx(80)
    // The selected view gets 80 dp width and 1.65 dp padding.
    val collector = PreAnimalLayoutCollector(fragment, dp1, dp2)
    fragment.eventChannel.collect(collector)
}
