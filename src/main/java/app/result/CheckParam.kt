package app.result

/**
 * One save request of the result page: the file name, the MediaStore relative path, the source
 * (a Bitmap, a File or a path or URL string) and whether the watermark is burnt in.
 */
data class CheckParam(
    var fileName: String,
    val relativePath: String,
    val source: Any?,
    val shouldProcess: Boolean
)
