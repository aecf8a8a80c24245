/*
 * Builds a layout collector with 1.65 dp padding and an 80 dp width for the selected view, then
 * collects the fragment's eventChannel with it, so each emitted index restyles the views.
 */
package app.cartoon2

import app.util2.ViewUtils
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import kotlinx.coroutines.CoroutineScope

class PreAnimalLoadCoroutine(private val fragment: PreAnimalTestFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val dp1 = ViewUtils.floatDpToPx(1.65f)
        val dp2 = ViewUtils.dpToPx(80)
        val collector = PreAnimalLayoutCollector(fragment, dp1, dp2)
        fragment.eventChannel.collect(collector)
    }
}
