/*
 * Dispatches SeekBar callbacks to an owner chosen by mode. Mode 0 seeks the age preview video to a
 * percentage and stores that percentage as countdownSeconds. Mode 1 maps the bar to a GIF editor
 * threshold and frame skip, stopping playback while the thumb is dragged. The owner must match the
 * mode, or the casts throw.
 */
package app.cartoon2

import android.widget.SeekBar
import app.subscribe.binding.PreAgeBinding
import com.torvitec.video.module.funcPre.PreAgeFragment
import com.torvitec.video.module.gif.GifEditorActivity
import com.torvitec.video.module.result.TemplateResultActivity
import java.math.BigDecimal
import kotlin.math.roundToLong

internal class ProgressSeekListener(
    val mode: Int,
    private val owner: Any
) : SeekBar.OnSeekBarChangeListener {

    private fun holdBar(seekBar: SeekBar) { /* no-op */ }

    private fun releaseBar(seekBar: SeekBar) { /* no-op */ }

    private fun dropBar(seekBar: SeekBar) { /* no-op */ }

    private fun settleBar(seekBar: SeekBar) { /* no-op */ }

    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
        when (this.mode) {
            0 -> {
                val fragment = owner as PreAgeFragment
                val binding = fragment.binding
                val preAgeBinding = binding as PreAgeBinding
                val duration = preAgeBinding.videoView.getDuration()
                // progress is a percent: 50 on a 12000 ms video seeks to 6000 ms.
                val seekTime = (duration * progress) / 100f
                preAgeBinding.videoView.seekTo(seekTime.toInt())
                fragment.countdownSeconds = progress
            }
            1 -> {
                // fraction runs from 0 to 1, so speed spans 0.1 to 3.0; at 50 of 100 it is 0.1 +
                // 0.5 × 2.9 = 1.55.
                val fraction = progress.toFloat() / seekBar!!.max.toFloat()
                val speed = 0.1f + fraction * 2.9f
                // Scale 1 with rounding mode 4 (ROUND_HALF_UP) keeps one decimal, so 1.55 becomes
                // 1.6; parsing the float's string form avoids its binary expansion.
                val rounded = BigDecimal(speed.toString()).setScale(1, 4).toFloat()
                val editor = owner as GifEditorActivity
                editor.snapThreshold = rounded
                // The value spans 50 to 1000; at fraction 0.5 it is 475 + 50 = 525.
                val delay = (fraction * 950f + 50f).toDouble().roundToLong()
                editor.skipFrame = delay
            }
            else -> {
                val resultActivity = owner as TemplateResultActivity
                resultActivity.videoView
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        when (this.mode) {
            0 -> { /* no-op */ }
            1 -> {
                val editor = owner as GifEditorActivity
                // Dragging stops playback; releasing restarts it with startPlay(false) and clears
                // the play button's selected state.
                editor.stopPlay(3)
            }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        when (this.mode) {
            0 -> { /* no-op */ }
            1 -> {
                val editor = owner as GifEditorActivity
                editor.startPlay(false)
                val playButton = editor.playButton
                if (playButton.isSelected()) {
                    playButton.setSelected(false)
                }
            }
        }
    }
}
