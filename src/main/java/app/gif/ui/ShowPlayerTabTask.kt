/*
 * Mirrors showEditorTab for the player tab. It clears useSavedList so exports use gifActions,
 * swaps the indicators and resets the cache and index. After 500 ms it schedules the next frame.
 */
package app.gif.ui

import android.view.View
import com.torvitec.video.module.gif.GifEditorActivity
import kotlinx.coroutines.delay

internal suspend fun GifEditorActivity.showPlayerTab(view: View) {
    stopPlayback(3)

    useSavedList = false
    view.isSelected = true
    binding.editorTab.isSelected = false

    binding.playerTabIndicator.visibility = View.VISIBLE
    binding.editorTabIndicator.visibility = View.INVISIBLE
    cacheKey.value.reset()
    currentIndex = 0

    delay(500)
    if (playButton.isSelected) {
        playButton.isSelected = false
    }
    scheduleNextFrame(true)
}
