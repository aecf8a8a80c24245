/*
 * Switches the preview to the editor tab. It stops playback, makes refreshGifPreview use the saved
 * picture list and swaps the tab indicators. It then resets the cache and index and, after 500 ms,
 * restarts with play unselected.
 */
package app.gif.ui

import android.view.View
import com.torvitec.video.module.gif.GifEditorActivity
import kotlinx.coroutines.delay

internal suspend fun GifEditorActivity.showEditorTab(view: View) {
    stopPlayback(3)
    useSavedList = true
    view.isSelected = true
    binding.playerTab.isSelected = false
    binding.editorTabIndicator.visibility = View.VISIBLE
    binding.playerTabIndicator.visibility = View.INVISIBLE

    cacheKey.value.reset()
    currentIndex = 0
    delay(500)
    if (playButton.isSelected) {
        playButton.isSelected = false
    }
    scheduleNextFrame(true)
}
