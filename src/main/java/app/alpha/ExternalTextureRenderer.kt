/*
 * Shows frames from an external OES texture, fed through a SurfaceTexture, as a textured quad in
 * the current GL target, with behaviour picked by a mode fixed at construction. release must run
 * first: it stores the program handle in width and the texture in height, looks up the attribute
 * and uniform locations, and creates the SurfaceTexture and the Surface that getSurface hands to
 * producers. setViewport then sizes the buffer and builds the interleaved vertex buffer, and
 * updateTexImage draws from it. Each new frame reaches onFrameAvailable, which latches the image,
 * marks which input of the BlendFilterRenderer host arrived and asks it to blend. Mode 0 loads
 * external_fragment, blends with premultiplied alpha and computes aspect-fill vertices; every
 * other mode loads external_fragment_alpha, sets no blend state here and reuses the existing
 * vertices.
 */
package app.alpha

import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.Matrix
import android.view.Surface
import app.data.CameraHost
import app.geometry.AspectMatrix
import app.value.ScaleType
import com.torvitec.video.R
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * Mode 0 is one path and any other value takes the else branches, so 1 and 7 behave the same.
 */
class ExternalTextureRenderer(
    val host: CameraHost,
    val mode: Int,
) : SurfaceRenderer(), SurfaceTexture.OnFrameAvailableListener {

    /**
     * Written only by the mode 0 branch of setViewport; other modes read it with !! and throw if
     * it is still null.
     */
    var vertices: FloatArray? = null
    /**
     * Direct native-order copy of vertices passed to glVertexAttribPointer; replaced on each
     * setViewport call that sees changed sizes.
     */
    var vertexBuffer: FloatBuffer? = null

    override fun init() {
        when (mode) {
            // Only flips released from true to false, so a quad is not drawn again until the flag
            // becomes true; when it is already false nothing changes.
            0 -> released.compareAndSet(true, false)
            else -> released.compareAndSet(true, false)
        }
    }

    override fun getSurface(): Surface =
        when (mode) {
            0 -> surface
            else -> surface
        }

    /**
     * Does no GL work unless width names a live program and height a live texture, which holds
     * only after release has succeeded; while released is false it only waits in glFinish.
     */
    override fun updateTexImage() {
        when (mode) {
            0 -> {
                if (!GLES20.glIsProgram(width) || !GLES20.glIsTexture(height)) return
                if (!released.get()) {
                    GLES20.glFinish()
                } else {
                    // With no SurfaceTexture, transformMatrix keeps its earlier contents.
                    surfaceTexture?.getTransformMatrix(transformMatrix)
                    // Mode 0 composites over the target with premultiplied-alpha blending.
                    GLES20.glEnable(GLES20.GL_BLEND)
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)
                    GLES20.glUseProgram(width)
                    GLES20.glGetError()
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, height)
                    // Stride 20 bytes is 5 floats per vertex: 3 position floats at offset 0, then
                    // 2 texture floats that position(3) selects; four vertices read 20 floats, so
                    // vertices must hold at least that many.
                    vertexBuffer!!.position(0)
                    GLES20.glVertexAttribPointer(viewportY, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer)
                    GLES20.glGetError()
                    GLES20.glEnableVertexAttribArray(viewportY)
                    GLES20.glGetError()
                    vertexBuffer!!.position(3)
                    GLES20.glVertexAttribPointer(textureId, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer)
                    GLES20.glGetError()
                    GLES20.glEnableVertexAttribArray(textureId)
                    GLES20.glGetError()
                    // An identity uMVPMatrix leaves the positions from setViewport unchanged,
                    // while uSTMatrix applies the SurfaceTexture transform to the texture
                    // coordinates.
                    Matrix.setIdentityM(frameMatrix, 0)
                    GLES20.glUniformMatrix4fv(rotation, 1, false, frameMatrix, 0)
                    GLES20.glUniformMatrix4fv(viewportX, 1, false, transformMatrix, 0)
                    // Four vertices as a triangle strip make two triangles covering the quad.
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    GLES20.glGetError()
                    GLES20.glFinish()
                }
            }
            else -> {
                // Same draw as mode 0 but with no blend state set, so whatever blending is already
                // enabled still applies.
                if (!GLES20.glIsProgram(width) || !GLES20.glIsTexture(height)) return
                if (!released.get()) {
                    GLES20.glFinish()
                } else {
                    surfaceTexture?.getTransformMatrix(transformMatrix)
                    GLES20.glUseProgram(width)
                    GLES20.glGetError()
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
                    GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, height)
                    vertexBuffer!!.position(0)
                    GLES20.glVertexAttribPointer(viewportY, 3, GLES20.GL_FLOAT, false, 20, vertexBuffer)
                    GLES20.glGetError()
                    GLES20.glEnableVertexAttribArray(viewportY)
                    GLES20.glGetError()
                    vertexBuffer!!.position(3)
                    GLES20.glVertexAttribPointer(textureId, 2, GLES20.GL_FLOAT, false, 20, vertexBuffer)
                    GLES20.glGetError()
                    GLES20.glEnableVertexAttribArray(textureId)
                    GLES20.glGetError()
                    Matrix.setIdentityM(frameMatrix, 0)
                    GLES20.glUniformMatrix4fv(rotation, 1, false, frameMatrix, 0)
                    GLES20.glUniformMatrix4fv(viewportX, 1, false, transformMatrix, 0)
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
                    GLES20.glGetError()
                    GLES20.glFinish()
                }
            }
        }
    }

    /**
     * Parameters are stored in fields with different names: width in frameCount, height in
     * videoWidth, videoWidth in videoHeight and videoHeight in pendingFrames. A repeat call with
     * the same four values, e.g. (1080, 1920, 720, 1280) twice, changes nothing on the second
     * call.
     */
    override fun setViewport(
        width: Int,
        height: Int,
        videoWidth: Int,
        videoHeight: Int,
    ) {
        when (mode) {
            0 -> {
                if (this.frameCount != width ||
                    this.videoWidth != height ||
                    this.videoHeight != videoWidth ||
                    pendingFrames != videoHeight
                ) {
                    this.frameCount = width
                    this.videoWidth = height
                    this.videoHeight = videoWidth
                    pendingFrames = videoHeight
                    // The buffer gets the view size, not the video size; before release has set
                    // surfaceTexture this step is skipped.
                    surfaceTexture?.setDefaultBufferSize(width, height)
                    // Aspect-fill positions computed from the view and video sizes now held in the
                    // four fields.
                    val aspect = AspectMatrix.computeVertices(
                        scaleType = ScaleType.ScaleAspectFill,
                        width = this.frameCount,
                        height = this.videoWidth,
                        videoWidth = this.videoHeight,
                        videoHeight = pendingFrames,
                    )
                    vertices = aspect
                    // Four bytes per float, so 20 floats need 80 bytes; native order lets GL read
                    // the floats, and position(0) rewinds after put so reading starts at the first
                    // vertex.
                    vertexBuffer =
                        ByteBuffer.allocateDirect(aspect.size * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer()
                            .also {
                                it.put(aspect).position(0)
                            }
                    GLES20.glViewport(0, 0, width, height)
                }
            }
            else -> {
                if (this.frameCount != width ||
                    this.videoWidth != height ||
                    this.videoHeight != videoWidth ||
                    pendingFrames != videoHeight
                ) {
                    this.frameCount = width
                    this.videoWidth = height
                    this.videoHeight = videoWidth
                    pendingFrames = videoHeight
                    surfaceTexture?.setDefaultBufferSize(width, height)
                    // Requires vertices built earlier; in these modes this throws a
                    // NullPointerException if it is still null.
                    val aspect = vertices!!
                    vertexBuffer =
                        ByteBuffer.allocateDirect(aspect.size * 4)
                            .order(ByteOrder.nativeOrder())
                            .asFloatBuffer()
                            .also {
                                it.put(aspect).position(0)
                            }
                    GLES20.glViewport(0, 0, width, height)
                }
            }
        }
    }

    /**
     * If b_2.i returns 0 it stops at once, leaving no SurfaceTexture or Surface and keeping
     * updateTexImage a no-op.
     */
    override fun release() {
        when (mode) {
            0 -> {
                width = com.google.firebase.b_2.i(R.raw.external_vertex, R.raw.external_fragment)
                if (width == 0) return
                viewportY = GLES20.glGetAttribLocation(width, "aPosition")
                GLES20.glGetError()
                // Each missing location throws, so later lookups and the SurfaceTexture are
                // skipped.
                if (viewportY == -1) throw RuntimeException("Could not get attrib location for aPosition")
                textureId = GLES20.glGetAttribLocation(width, "aTextureCoord")
                GLES20.glGetError()
                if (textureId == -1) throw RuntimeException("Could not get attrib location for aTextureCoord")
                rotation = GLES20.glGetUniformLocation(width, "uMVPMatrix")
                GLES20.glGetError()
                if (rotation == -1) throw RuntimeException("Could not get attrib location for uMVPMatrix")
                viewportX = GLES20.glGetUniformLocation(width, "uSTMatrix")
                GLES20.glGetError()
                if (viewportX == -1) throw RuntimeException("Could not get attrib location for uSTMatrix")
                // The value from b_2.h becomes the SurfaceTexture's texture name and is bound as
                // GL_TEXTURE_EXTERNAL_OES when drawing.
                height = com.google.firebase.b_2.h()
                surfaceTexture =
                    SurfaceTexture(height).also {
                        // Registering this sends every new frame to onFrameAvailable; the wrapping
                        // Surface is what getSurface returns.
                        it.setOnFrameAvailableListener(this@ExternalTextureRenderer)
                        surface = Surface(it)
                    }
            }
            else -> {
                // Differs from mode 0 only in the fragment resource.
                width = com.google.firebase.b_2.i(R.raw.external_vertex, R.raw.external_fragment_alpha)
                if (width == 0) return
                viewportY = GLES20.glGetAttribLocation(width, "aPosition")
                GLES20.glGetError()
                if (viewportY == -1) throw RuntimeException("Could not get attrib location for aPosition")
                textureId = GLES20.glGetAttribLocation(width, "aTextureCoord")
                GLES20.glGetError()
                if (textureId == -1) throw RuntimeException("Could not get attrib location for aTextureCoord")
                rotation = GLES20.glGetUniformLocation(width, "uMVPMatrix")
                GLES20.glGetError()
                if (rotation == -1) throw RuntimeException("Could not get attrib location for uMVPMatrix")
                viewportX = GLES20.glGetUniformLocation(width, "uSTMatrix")
                GLES20.glGetError()
                if (viewportX == -1) throw RuntimeException("Could not get attrib location for uSTMatrix")
                height = com.google.firebase.b_2.h()
                surfaceTexture =
                    SurfaceTexture(height).also {
                        it.setOnFrameAvailableListener(this@ExternalTextureRenderer)
                        surface = Surface(it)
                    }
            }
        }
    }

    override fun onFrameAvailable(texture: SurfaceTexture) {
        try {
            // Latches through the field, not the texture argument; an exception is only printed,
            // so the flag and blend below still run.
            surfaceTexture?.updateTexImage()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Throws ClassCastException if host.host is not a BlendFilterRenderer.
        val blendFilterRenderer = host.host as BlendFilterRenderer
        // If this is neither filter, no flag is set but tryBlend still runs; compareAndSet leaves
        // a flag that is already true unchanged.
        when (this) {
            blendFilterRenderer.outputFilter -> blendFilterRenderer.primaryEnded.compareAndSet(false, true)
            blendFilterRenderer.videoFilter -> blendFilterRenderer.secondaryEnded.compareAndSet(false, true)
        }
        blendFilterRenderer.tryBlend()
    }
}
