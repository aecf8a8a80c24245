/*
 * Reacts to each index from the fragment's eventChannel. It first resets both animal views to a 70
 * dp width with 1.45 dp padding. For index 1 or 2 it then widens the matching view to options2
 * with options1 padding and loads the start or end sound into the player. Any other index leaves
 * both views reset and the sound unchanged. PreAnimalLoadCoroutine passes 1.65 dp padding and an
 * 80 dp width.
 */
package app.cartoon2

import androidx.constraintlayout.widget.ConstraintLayout
import app.subscribe.binding.PreAnimalTestBinding
import app.util2.ViewUtils
import com.torvitec.video.module.funcPre.PreAnimalTestFragment
import kotlinx.coroutines.flow.FlowCollector

internal class PreAnimalLayoutCollector(
    private val fragment: PreAnimalTestFragment,
    private val options1: Int,
    private val options2: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // value must be a Number; any other type throws ClassCastException.
        val index = (value as Number).toInt()
        val dp = ViewUtils.floatDpToPx(1.45f)
        val dp2 = ViewUtils.dpToPx(70)

        val binding = fragment.binding
        val preAnimalBinding = binding as PreAnimalTestBinding

        // Reset widths
        val firstView = preAnimalBinding.firstView
        var layoutParams = firstView.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.width = dp2
        firstView.setLayoutParams(layoutParams)

        val secondView = preAnimalBinding.secondView
        layoutParams = secondView.getLayoutParams() as ConstraintLayout.LayoutParams
        layoutParams.width = dp2
        secondView.setLayoutParams(layoutParams)

        // The padding is reset as well, so the previously selected view loses its larger padding
        // before the new one gains it.
        preAnimalBinding.firstView.setPadding(dp, dp, dp, dp)
        preAnimalBinding.secondView.setPadding(dp, dp, dp, dp)

        val pad = this.options1
        val size = this.options2

        // Example: index 2 arriving after index 1 shrinks the first view back to 70 dp, then
        // widens the second view to 80 dp and plays endSound.
        when (index) {
            1 -> {
                fragment.selectedSound = fragment.startSound
                preAnimalBinding.player.setMedia(fragment.selectedSound!!)

                layoutParams = firstView.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.width = size
                firstView.setLayoutParams(layoutParams)

                preAnimalBinding.firstView.setPadding(pad, pad, pad, pad)
            }
            2 -> {
                fragment.selectedSound = fragment.endSound
                preAnimalBinding.player.setMedia(fragment.selectedSound!!)

                layoutParams = secondView.getLayoutParams() as ConstraintLayout.LayoutParams
                layoutParams.width = size
                secondView.setLayoutParams(layoutParams)

                preAnimalBinding.secondView.setPadding(pad, pad, pad, pad)
            }
        }
    }
}
