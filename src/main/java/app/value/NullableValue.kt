/*
 * Holds an optional Int with flags, and hasValue is true only for a non-null nonzero value.
 */
package app.value

import android.text.TextUtils

class NullableValue {
    var value: Int? = null
    var enabled = false
    var scaleType: ScaleType? = null
    fun hasValue(): Boolean =
        when (val v = value ?: Unit) {
            is String -> !TextUtils.isEmpty(v)
            is Int -> v != 0
            else -> false
        }
}
