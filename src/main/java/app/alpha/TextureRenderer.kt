/*
 * Draws a bitmap as a full-view textured quad through OpenGL ES 2.0. setViewport records the view
 * and frame sizes, fills the vertex buffer and allocates a pixel buffer of 4 bytes per frame
 * pixel. release builds the shader program and looks up its attribute and uniform locations.
 * loadBitmap copies a bitmap of matching size into the pixel buffer and rebuilds the texture, and
 * updateTexImage draws that texture with a triangle strip.
 */
package app.alpha

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import java.nio.ByteBuffer
import java.nio.ByteOrder

class TextureRenderer : SurfaceRenderer() {

    /**
     * Four vertices, five floats each (x, y, z, u, v); v is 1 at y = -1 and 0 at y = 1, so bitmap
     * row 0 lands at the top of the view.
     */
    val vertices = floatArrayOf(
        -1.0f, -1.0f, 0.0f, 0f, 1f,
        1.0f, -1.0f, 0.0f, 1f, 1f,
        -1.0f, 1.0f, 0.0f, 0f, 0f,
        1.0f, 1.0f, 0.0f, 1f, 0f
    )
    /**
     * A direct buffer in native order, which GL needs for client-side arrays: 20 floats × 4 bytes
     * = 80 bytes. It stays empty until setViewport puts the vertices in.
     */
    val vertexBuffer = ByteBuffer.allocateDirect(vertices.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
    var pixelBuffer: ByteBuffer? = null
    /**
     * Byte size of the pixel buffer's backing array; loadBitmap compares it with width × height ×
     * 4 and ignores bitmaps of any other size.
     */
    var bufferSize = 0

    override fun init() {
        released.compareAndSet(true, false)
        released.get()
    }

    override fun getSurface(): Surface? = null
    override fun updateTexImage() {
        if (released.get().not()) {
            GLES20.glFinish()
            return
        }
        if (GLES20.glIsTexture(textureId).not()) return
        GLES20.glUseProgram(program)
        GLES20.glGetError()

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        vertexBuffer.position(0)
        // A stride of 20 bytes is five 4-byte floats, and the position reads the first three
        // floats of each vertex.
        GLES20.glVertexAttribPointer(positionLocation, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer)
        GLES20.glGetError()
        GLES20.glEnableVertexAttribArray(positionLocation)
        GLES20.glGetError()
        // The position is counted in floats, so texture coordinates start at the fourth float of
        // each vertex.
        vertexBuffer.position(3)
        GLES20.glVertexAttribPointer(texCoordLocation, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer)
        GLES20.glGetError()
        GLES20.glEnableVertexAttribArray(texCoordLocation)
        GLES20.glGetError()
        // An identity MVP passes the quad's clip-space corners straight to the viewport.
        Matrix.setIdentityM(frameMatrix, 0)
        GLES20.glUniformMatrix4fv(mvpLocation, 1, false, frameMatrix, 0)
        GLES20.glGetError()

        // Four vertices in a strip form two triangles that cover the whole view.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glGetError()
        GLES20.glFinish()
    }

    override fun setViewport(
        viewWidth: Int,
        viewHeight: Int,
        frameWidth: Int,
        frameHeight: Int
    ) {
        // All four stored sizes must match for an early return, so repeated calls with the same
        // sizes keep the current buffer and texture.
        val sizeChangedX = viewWidth != frameCount || viewHeight != videoWidth
        val sizeChangedY = frameWidth != videoHeight || frameHeight != pendingFrames
        if (sizeChangedX.not() && sizeChangedY.not()) {
            return
        }
        // config for open-gl
        GLES20.glViewport(0, 0, viewWidth, viewHeight)
        frameCount = viewWidth
        videoWidth = viewHeight
        videoHeight = frameWidth
        pendingFrames = frameHeight
        // config bitmap and buffer
        vertexBuffer.put(vertices).position(0)
        // Four bytes per pixel; for example, a 720 × 1280 frame gives 3,686,400 bytes.
        val bitmapBuffer = ByteBuffer.allocate(4 * videoHeight * pendingFrames)
        textureId = com.google.firebase.b_2.j(bitmapBuffer, videoHeight, pendingFrames)
        pixelBuffer = bitmapBuffer
        bufferSize = bitmapBuffer.array()?.size ?: 0
    }

    override fun release() {
        // Any attribute or uniform the shaders lack yields -1, which throws rather than drawing
        // with an invalid location.
        program = com.google.firebase.b_2.i(R.raw.alpha_vertex, R.raw.alpha_fragment)
        if (program != 0) {
            positionLocation = GLES20.glGetAttribLocation(program, "aPosition")
            GLES20.glGetError()
            if (positionLocation == -1) {
                throw RuntimeException("Could not get attrib location for aPosition")
            }
            texCoordLocation = GLES20.glGetAttribLocation(program, "aTextureCoord")
            GLES20.glGetError()
            if (texCoordLocation == -1) {
                throw RuntimeException("Could not get attrib location for aTextureCoord")
            }

            mvpLocation = GLES20.glGetUniformLocation(program, "uMVPMatrix")
            GLES20.glGetError()
            if (mvpLocation == -1) {
                throw RuntimeException("Could not get attrib location for uMVPMatrix")
            }
        }
    }

    fun loadBitmap(bitmap: Bitmap) {
        if (bitmap.isRecycled) {
            return
        }
        val buffer = pixelBuffer ?: return
        if (bufferSize != bitmap.width * bitmap.height * 4) return
        // The old texture is deleted and a new one is built from the refreshed buffer, using the
        // frame sizes stored by setViewport.
        GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
        textureId = 0
        // Rewinding before the copy writes from byte 0, and rewinding after it lets the texture be
        // read from the start.
        buffer.rewind()
        bitmap.copyPixelsToBuffer(buffer)
        buffer.rewind()
        textureId = com.google.firebase.b_2.j(buffer, videoHeight, pendingFrames)
    }
}
