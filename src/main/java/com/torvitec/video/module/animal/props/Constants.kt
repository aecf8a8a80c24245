package com.torvitec.video.module.animal.props

/**
 * The intent extra keys of the animal props camera screen.
 */
object Constants {
    const val KEY_LABEL = "key_label"
    const val KEY_ICON = "key_icon"
    const val KEY_PREVIEW = "key_preview"
    const val KEY_CONFIRM = "key_confirm"
    const val KEY_FILENAME = "key_filename"
}
