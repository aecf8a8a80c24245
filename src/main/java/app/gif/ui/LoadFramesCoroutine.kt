package app.gif.ui

import com.torvitec.video.module.gif.GifEditorActivity

/**
 * Fills the editor's frame list with the pictures it was opened with (the "extra_actions" array),
 * in their order; no array leaves the list empty.
 */
@Suppress("UNCHECKED_CAST")
internal fun loadFramesCoroutine(activity: GifEditorActivity) {
    val frames = activity.pictures.value as ArrayList<Any?>
    frames.clear()
    (activity.pictureAdapter.value as Array<*>?)?.let { frames.addAll(it) }
}
