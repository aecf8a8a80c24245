package app.result2

/**
 * A step that succeeded, with what it made (a result state, an image, a list …).
 */
data class CartoonSuccess(val state: Any?) : Result()
