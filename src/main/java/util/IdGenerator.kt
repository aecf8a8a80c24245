package util

import android.graphics.Rect

/** The app's own small helpers filed under this name. */
object IdGenerator {
    /** The next sticker id. */
    @JvmStatic
    var nextId = 0

    /**
     * The paddings that put a crop window of the given aspect ratio (width over height; a circle
     * is square) in the middle of a width × height area, a twentieth of the width from its sides.
     * An area not laid out yet (0 × 0) gives no padding.
     */
    @JvmStatic
    fun getCropRect(width: Int, height: Int, circle: Boolean, ratio: Float): Rect {
        if (width <= 0 || height <= 0) return Rect()
        val aspect = if (circle || ratio <= 0f) 1f else ratio
        val margin = width / 20
        var windowWidth = (width - 2 * margin).toFloat()
        var windowHeight = windowWidth / aspect
        if (windowHeight > height - 2 * margin) {
            windowHeight = (height - 2 * margin).toFloat()
            windowWidth = windowHeight * aspect
        }
        val left = ((width - windowWidth) / 2).toInt()
        val top = ((height - windowHeight) / 2).toInt()
        return Rect(left, top, left, top)
    }

    /** The MD5 of the text as 32 lowercase hex digits (the user id the setting configs match). */
    @JvmStatic
    fun generate(text: String): String =
        java.security.MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
