package app.dispatch6

/**
 * Reads landmarks out of the face SDK's point array (x, y pairs).
 */
object PointExtractor {
    /** Landmark index as an [x, y] pair. */
    @JvmStatic
    fun extract(points: FloatArray, index: Int): FloatArray = floatArrayOf(points[index * 2], points[index * 2 + 1])
}
