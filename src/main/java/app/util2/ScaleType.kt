package app.util2

/** How the sticker drawer fits an image into its clip. */
enum class ScaleType {
    NONE,
    EXACTLY,
    CENTER_INSIDE
}
