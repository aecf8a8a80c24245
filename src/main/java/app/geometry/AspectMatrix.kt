package app.geometry

import app.value.ScaleType

/**
 * The quad the alpha renderer draws: four vertices of a triangle strip, each x, y, z, u, v (20
 * floats, the 20-byte stride of its attribute pointers).
 */
object AspectMatrix {
    /**
     * Aspect fill: the quad covers the whole viewport (width x height) and the texture coordinates
     * crop the video (videoWidth x videoHeight) to the viewport's aspect ratio around its centre.
     * For a 1280x720 video in a 720x720 viewport, u runs from 0.21875 to 0.78125. Sizes of 0 give
     * the uncropped quad.
     */
    @JvmStatic
    fun computeVertices(scaleType: ScaleType, width: Int, height: Int, videoWidth: Int, videoHeight: Int): FloatArray {
        var u0 = 0f
        var u1 = 1f
        var v0 = 0f
        var v1 = 1f
        if (scaleType == ScaleType.ScaleAspectFill && width > 0 && height > 0 && videoWidth > 0 && videoHeight > 0) {
            val viewRatio = width.toFloat() / height
            val videoRatio = videoWidth.toFloat() / videoHeight
            if (videoRatio > viewRatio) {
                val margin = (1f - viewRatio / videoRatio) / 2f
                u0 = margin
                u1 = 1f - margin
            } else if (videoRatio < viewRatio) {
                val margin = (1f - videoRatio / viewRatio) / 2f
                v0 = margin
                v1 = 1f - margin
            }
        }
        return floatArrayOf(
            -1f, -1f, 0f, u0, v0,
            1f, -1f, 0f, u1, v0,
            -1f, 1f, 0f, u0, v1,
            1f, 1f, 0f, u1, v1,
        )
    }
}
