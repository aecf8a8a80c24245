/*
 * After a 500 ms pause, runs the export on the list the current tab selects, using the preview
 * image's width-to-height ratio and the frame delay.
 */
package app.gif.ui

import com.torvitec.video.module.gif.GifEditorActivity
import kotlinx.coroutines.delay

internal suspend fun GifEditorActivity.refreshGifPreview() {
    delay(500)
    @Suppress("UNCHECKED_CAST")
    val list = (if (useSavedList) pictureActions.value else gifActions) as List<com.torvitec.video.module.action.GifPictureAction>
    val ratio = previewImage.width.toFloat() / previewImage.height.toFloat()
    val delayMs = frameDelay
    viewModel.generateGif(list, ratio, delayMs)
}
