package app.dialog

/**
 * What a confirm dialog asks leave for: to show an ad, or to look for a face in the user's photos.
 */
enum class AllowType {
    AD,
    FACE_DETECT,
}
