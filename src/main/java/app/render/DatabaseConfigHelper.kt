package app.render

import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay

/**
 * The app's merged holder class under this name; kind 0 (the only one the app builds) is the EGL
 * state of the blend renderer: the GL ES version asked for, the config attributes, and the display,
 * config and context it creates. The second argument is a flag the renderer passes as 0.
 */
class DatabaseConfigHelper(@JvmField val kind: Int, @JvmField val flag: Byte) {
    @JvmField var glVersion = 2
    @JvmField var configAttributes: IntArray? = null
    @JvmField var display: EGLDisplay? = null
    @JvmField var eglConfig: EGLConfig? = null
    @JvmField var eglContext: EGLContext? = null
}
