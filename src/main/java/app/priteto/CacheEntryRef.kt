package app.priteto

import java.lang.ref.WeakReference

/**
 * The save request the watermark dialog posts: the result's url (name, which BitmapLoadCoroutine
 * loads), the flow it came from, the result's position, and a weak reference to the dialog.
 */
class CacheEntryRef(
    val name: String,
    val flowName: String,
    val position: Int,
    val fragment: WeakReference<WatermarkDialogFragment>,
)
