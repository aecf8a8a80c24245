package app.value

/** How the alpha video is fitted to its view; the callers use aspect fill. */
enum class ScaleType {
    ScaleAspectFill
}
