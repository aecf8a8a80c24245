package androidx.camera.video

import app.aging2.ImageSource

/**
 * The app's own class filed under this name: the settings of one blend render
 * (app.alpha.BlendFilterRenderer). d is the context, a x b the frame size, e the path of the
 * filter video or overlay image (null for none), f the path of the video blended over it, g the
 * picture frames drawn under both, c the mirrored mode (frame 0 takes the second picture).
 */
class y_2(
    @JvmField val d: Any,
    @JvmField val a: Int,
    @JvmField val b: Int,
    @JvmField val e: Any?,
    @JvmField val f: Any?,
    @JvmField val g: List<ImageSource>,
    @JvmField val c: Boolean,
)
