package androidx.camera.camera2.internal

/**
 * The app's own helper filed under this name: l is its non-empty check (a URL, path, title,
 * resource id or pending-key set is used only when it passes); c joins a text and a value; n turns a
 * state held as a 1-based number into its 0-based position.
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

    /** The text followed by the value, as prefix + value. */
    @JvmStatic
    fun c(prefix: String, value: Any?): String = prefix + value

    /** The 0-based position of a state numbered from 1. */
    @JvmStatic
    fun n(state: Int): Int = state - 1
}
