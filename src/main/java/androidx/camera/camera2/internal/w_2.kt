package androidx.camera.camera2.internal

/**
 * The app's own helper filed under this name: l is its non-empty check (a URL, path, title,
 * resource id or pending-key set is used only when it passes).
 */
object w_2 {
    /** False for null, an empty text and an empty collection; true for any other value. */
    @JvmStatic
    fun l(value: Any?): Boolean = when (value) {
        null -> false
        is CharSequence -> value.isNotEmpty()
        is Collection<*> -> value.isNotEmpty()
        else -> true
    }
}
