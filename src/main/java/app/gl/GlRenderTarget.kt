package app.gl

/**
 * Where the blend renderer draws each frame: texture, when set, is the offscreen target it binds
 * before the filters draw. mode is the target mode the renderer sets (3).
 */
class GlRenderTarget(@JvmField val width: Int, @JvmField val height: Int, @JvmField var mode: Int) {
    @JvmField var texture: GlTexture? = null
}
