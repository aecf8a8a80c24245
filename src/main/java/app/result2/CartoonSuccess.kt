package app.result2

/**
 * A step that succeeded, with what it made (a result state, an image, a list …).
 */
data class CartoonSuccess(val state: Any?) : Result() {
    /** What the step made, under the name the effect collectors read it by. */
    val data: Any?
        get() = state
}
