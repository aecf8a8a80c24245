/*
 * Uploads a bitmap into a 2D GL texture and draws it as a textured quad filling the viewport.
 * loadBitmap only stores the bitmap; the upload happens on the GL thread inside updateTexImage,
 * which uses the pending bitmap once and then redraws the last uploaded texture on each later
 * call. Nothing is drawn until release has built a program and the shared released flag from
 * SurfaceRenderer reads true.
 */
package app.alpha

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The blend renderer's picture layer: the last bitmap handed to loadBitmap is uploaded to a GL
 * texture on the next updateTexImage and drawn over the whole viewport (with the blending the
 * renderer has enabled). It has no input surface. As in ExternalTextureRenderer, release() builds
 * the GL program and texture and init() stops the drawing.
 */
class ImageFrameFilter : SurfaceRenderer() {
    private var program = 0
    private var positionLocation = -1
    private var texCoordLocation = -1
    /**
     * Only the latest bitmap stored before the next updateTexImage is uploaded; earlier ones are
     * replaced and never drawn.
     */
    private var pending: Bitmap? = null
    /**
     * Stays true after the first upload, so later frames redraw the same texture without a new
     * bitmap.
     */
    private var hasImage = false

    /** x, y, s, t for a triangle strip over the viewport; t runs top-down like the bitmap's rows. */
    private val quad: FloatBuffer = ByteBuffer.allocateDirect(16 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
        // Each vertex is four floats (16 bytes), which is the stride used when drawing; vertex
        // (-1,-1) takes t = 1, the bitmap's bottom row.
        put(floatArrayOf(-1f, -1f, 0f, 1f, 1f, -1f, 1f, 1f, -1f, 1f, 0f, 0f, 1f, 1f, 1f, 0f))
        position(0)
    }

    fun loadBitmap(bitmap: Bitmap) {
        pending = bitmap
    }

    override fun init() {
        // Changes the flag only when it is true, so a second call does nothing.
        released.compareAndSet(true, false)
    }

    override fun release() {
        program = createProgram()
        // A failed compile or link leaves program at 0, no texture is made, and updateTexImage
        // returns at once.
        if (program == 0) return
        positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
        texCoordLocation = GLES20.glGetAttribLocation(program, "aTexCoord")
        val ids = IntArray(1)
        GLES20.glGenTextures(1, ids, 0)
        textureId = ids[0]
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        // Clamping with a non-mipmap min filter lets GLES 2.0 sample bitmaps whose sizes are not
        // powers of two.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
    }

    override fun setViewport(x: Int, y: Int, w: Int, h: Int) {
        width = x
        height = y
        videoWidth = w
        videoHeight = h
        // The viewport takes its size from x and y, while w and h are only stored.
        GLES20.glViewport(0, 0, x, y)
    }

    override fun updateTexImage() {
        if (program == 0 || !released.get()) return
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        pending?.let {
            if (!it.isRecycled) {
                // The texture takes the bitmap's own size and format; a recycled bitmap is not
                // uploaded but is still cleared from pending.
                GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, it, 0)
                hasImage = true
            }
            pending = null
        }
        if (!hasImage) return
        quad.position(0)
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(positionLocation)
        // Starting two floats into the same buffer points the texture attribute at s and t of each
        // 16-byte vertex.
        quad.position(2)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 16, quad)
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        // Four strip vertices form two triangles covering the clip square from -1 to 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLocation)
        GLES20.glDisableVertexAttribArray(texCoordLocation)
    }

    override fun getSurface(): Surface? = null

    private fun createProgram(): Int {
        val vertex = compile(GLES20.GL_VERTEX_SHADER,
            "attribute vec4 aPosition; attribute vec2 aTexCoord; varying vec2 vTexCoord;" +
                " void main() { gl_Position = aPosition; vTexCoord = aTexCoord; }")
        val fragment = compile(GLES20.GL_FRAGMENT_SHADER,
            "precision mediump float; varying vec2 vTexCoord; uniform sampler2D uTexture;" +
                " void main() { gl_FragColor = texture2D(uTexture, vTexCoord); }")
        if (vertex == 0 || fragment == 0) return 0
        val id = GLES20.glCreateProgram()
        if (id == 0) return 0
        GLES20.glAttachShader(id, vertex)
        GLES20.glAttachShader(id, fragment)
        GLES20.glLinkProgram(id)
        val status = IntArray(1)
        GLES20.glGetProgramiv(id, GLES20.GL_LINK_STATUS, status, 0)
        // On a link failure the program is deleted and 0 is returned, which release takes as
        // having no program.
        if (status[0] == 0) {
            GLES20.glDeleteProgram(id)
            return 0
        }
        return id
    }

    private fun compile(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        if (shader == 0) return 0
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        val status = IntArray(1)
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
        // After a compile error the shader is deleted and 0 is returned, so callers test only for
        // zero.
        if (status[0] == 0) {
            GLES20.glDeleteShader(shader)
            return 0
        }
        return shader
    }
}
