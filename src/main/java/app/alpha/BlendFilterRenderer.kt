/*
 * Runs a video blend pipeline on its own background HandlerThread. Every public call only queues a
 * Message, and handleMessage does all EGL and GLES work there. The initial message creates an EGL
 * context with an offscreen pbuffer, builds the filter list and attaches up to two VideoDecoders
 * to the filters' surfaces. Each render message draws the filters with alpha blending, reads the
 * pbuffer back into a bitmap, records it flipped into a Picture for the listener, and then lets
 * each decoder release its next frame. Atomic ready, ended and disabled flags shared with the
 * decoder callbacks decide when to prepare, blend, report an error or cancel.
 */
package app.alpha

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Picture
import android.graphics.PorterDuff
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.util.Log
import android.view.Surface

import androidx.camera.camera2.internal.w_2
import androidx.camera.video.y_2

import app.gl.GlRenderTarget
import app.gl.GlTexture
import app.render.DatabaseConfigHelper
import app.frame.FrameListener
import app.aging2.ImageSource
import app.action.CallbackDispatchRunnable
import app.data.CameraHost
import app.dispatch7.TypedDelegate
import app.core.TypedHolder
import app.util.Dispatcher
import version.info.DispatchingWrapper

import java.nio.Buffer
import java.nio.IntBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

/**
 * Acts as the Handler.Callback for its own render thread, so the EGL context made current in the
 * initial message is only used by the thread that created it.
 */
class BlendFilterRenderer(private val config: y_2) : Handler.Callback {

    /**
     * These dimensions size the pbuffer, the viewports, the read-back buffer and the read bitmap,
     * so all four always match.
     */
    private val width: Int = config.a
    private val height: Int = config.b
    /**
     * When true, the overlay is disabled and the first rendered frame uses picture index 1 instead
     * of 0.
     */
    private val mirrored: Boolean = config.c

    /**
     * The pictures are copied once at construction. noImages then decides, for the renderer's
     * whole life, whether an ImageFrameFilter exists and whether pictures are drawn each frame.
     */
    private val images: ArrayList<ImageSource> = ArrayList<ImageSource>().apply { addAll(config.g) }
    private val noImages: Boolean = images.isEmpty()

    /**
     * A null filterPath means there is no primary decoder, so primaryReady and primaryDisabled
     * both start as true.
     */
    private val filterPath: String? = config.e as String?
    private val blendPath: String? = config.f as String?

    val overlayEnabled by lazy {
        // The result is computed once, on first access, so a later change to the file at path does
        // not flip the mode. It needs a non-null path that w_2.l accepts and a non-mirrored
        // output.
        val path = filterPath ?: return@lazy false
        w_2.l(path) && !mirrored
    }

    /**
     * These are passed as the second size pair to each filter's setViewport and are always equal
     * to width and height.
     */
    private val surfaceWidth: Int = width
    private val surfaceHeight: Int = height

    /**
     * Holds every created filter in creation order: the image filter if present, then the video
     * renderer, then the output stage. Viewport setup and teardown iterate it; drawing does not.
     */
    private val filters = ArrayList<SurfaceRenderer>()

    private var eglState: DatabaseConfigHelper? = null
    /**
     * Its primary field holds the EGL state and its secondary field holds the pbuffer; the swap
     * and teardown branches read it with that layout.
     */
    private var eglSurface: TypedDelegate? = null
    private var glTarget: GlRenderTarget? = null

    private var imageFilter: ImageFrameFilter? = null
    var outputFilter: SurfaceRenderer? = null
    var videoFilter: ExternalTextureRenderer? = null

    private var filterSurface: Surface? = null
    private var blendSurface: Surface? = null

    private var primaryDecoder: VideoDecoder? = null
    private var secondaryDecoder: VideoDecoder? = null

    /**
     * This is declared null, so every listener notification below takes the branch that runs
     * inline on the calling thread.
     */
    private val callbackHandler: Handler? = null
    var listener: FrameListener? = null

    /**
     * glReadPixels returns rows bottom-up. Scaling y by -1 and then shifting by the height turns
     * the image upright, e.g. with height 720, row 0 maps to 720 and row 720 maps to 0.
     */
    private val flipMatrix = Matrix().apply {
        postScale(1f, -1f)
        postTranslate(0f, surfaceHeight.toFloat())
    }

    /**
     * released makes error reporting happen at most once, and finished does the same for the
     * completion callback.
     */
    private val released = AtomicBoolean(false)
    private val finished = AtomicBoolean(false)

    /**
     * An absent filter path counts as already prepared and already disabled, so only the secondary
     * decoder gates preparation.
     */
    private val primaryReady  = AtomicBoolean(filterPath == null)
    private val secondaryReady = AtomicBoolean(false)

    /**
     * Public so decoder callbacks can mark the end of their pass; tryBlend waits until both are
     * true.
     */
    val primaryEnded = AtomicBoolean(false)
    val secondaryEnded = AtomicBoolean(false)

    private val primaryDisabled  = AtomicBoolean(filterPath == null)
    private val secondaryDisabled = AtomicBoolean(false)

    /**
     * Read and incremented once per render message, so the first render sees 0. That is the only
     * frame that loads the overlay bitmap.
     */
    private val frameCounter = AtomicInteger(0)

    /**
     * Started at construction so the init block can already queue work. It is stopped only by
     * quitSafely in the cancel branch.
     */
    private val renderThread = HandlerThread("blend_filter_thread", Process.THREAD_PRIORITY_BACKGROUND).apply {
        start()
    }
    private var workHandler: Handler? = null

    /**
     * These are the decoder listeners; each wraps this renderer, and the initial message throws if
     * either is null when its decoder is built.
     */
    private val primaryListener: DispatchingWrapper?  = DispatchingWrapper(17, this)
    private val secondaryListener: Dispatcher? = Dispatcher(19, this)
    private val filterFactory = CameraHost(this)

    /**
     * These buffers, bitmaps and canvases are allocated on first render and reused across frames;
     * they are replaced only when missing or recycled.
     */
    private var pixelBuffer: IntBuffer? = null
    private var frameBitmap: Bitmap? = null
    private var frameCanvas: Canvas? = null
    private var readBitmap: Bitmap? = null
    private var readCanvas: Canvas? = null

    /**
     * Queued first, so EGL setup runs on the render thread before any later message, because the
     * queue is FIFO and all sends use zero delay.
     */
    init {
        sendMessage(obtainMessage(PlayerState.initial, null))
    }

    /**
     * Does nothing when both decoders are already disabled, since those have nothing left to stop;
     * otherwise it queues the cancel branch.
     */
    fun cancel() {
        if (!AtomicBoolean(false).get()) {
            if (primaryDisabled.get() && secondaryDisabled.get()) return
            sendMessage(obtainMessage(PlayerState.cancel))
        }
    }

    /**
     * The compareAndSet happens before the listener check, so the first call consumes the flag
     * even when no listener is set, and later errors are dropped.
     */
    fun reportError(error: Throwable?) {
        if (released.compareAndSet(false, true) && listener != null) {
            val runnable = ListenerNotifier(this, error)
            callbackHandler?.post(runnable) ?: runnable.run()
        }
    }

    /**
     * Messages are silently dropped once the thread has quit. The Handler is created lazily on the
     * thread's looper and cached in workHandler.
     */
    fun sendMessage(message: Message) {
        val thread = renderThread
        if (thread.isAlive && !thread.isInterrupted) {
            val handler = workHandler ?: Handler(thread.looper, this).also { workHandler = it }
            handler.sendMessageDelayed(message, 0L)
        }
    }

    /**
     * A disabled decoder is treated as having ended. Once both have ended, both flags are reset to
     * false before the blend message is queued, so the next pass waits for two fresh ends.
     */
    fun tryBlend() {
        if (primaryDisabled.get()) {
            if (primaryDecoder != null && !overlayEnabled) {
                // only evaluates the lazy overlay check
            }
            primaryEnded.compareAndSet(false, true)
        }

        if (secondaryDisabled.get()) {
            secondaryEnded.compareAndSet(false, true)
        }

        if (primaryEnded.get() && secondaryEnded.get()) {
            primaryEnded.compareAndSet(true, false)
            secondaryEnded.compareAndSet(true, false)
            sendMessage(obtainMessage(PlayerState.blend))
        } else if (primaryEnded.get()) {
            // wait for the secondary decoder to finish
        }
    }

    /**
     * Nothing is queued once both sides are ready. With no filter path, only secondaryReady can
     * still be false.
     */
    fun requestPrepare() {
        if (primaryReady.get() && secondaryReady.get()) return
        sendMessage(obtainMessage(PlayerState.prepare))
    }

    /**
     * The Message comes from the pool. Its what field is set to the PlayerState ordinal, so the
     * numeric branches in handleMessage depend on PlayerState's declaration order. arg2 is always
     * reset to 0.
     */
    fun obtainMessage(
        state: PlayerState,
        obj: Any? = null,
        arg1: Int = 0
    ): Message {
        val message = Message.obtain()
        message.what = state.ordinal
        message.obj = obj
        message.arg1 = arg1
        message.arg2 = 0
        return message
    }

    /**
     * Always returns true, so every message counts as handled, including unknown what values,
     * which match no branch.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            // initial – set up the GPU pipeline
            0 -> {
                // In overlay mode the file is shown as a still image by an ImageFrameFilter, so
                // the primary decoder side is marked ready and disabled from the start.
                primaryReady.set(filterPath == null || overlayEnabled)
                primaryDisabled.set(filterPath == null || overlayEnabled)

                eglState = DatabaseConfigHelper(0, 0.toByte())

                // инициализация EGL
                val ctx = config.d as Context
                run {
                    eglState!!.glVersion = 2
                    val am = ctx.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                    val info = am.deviceConfigurationInfo
                    // The version string is parsed as a float and truncated, e.g. "3.2" gives 3
                    // and selects ES3 with an ES3 renderable type. A missing info gives 0, which
                    // keeps ES2.
                    val glESVersion = if (info != null) info.glEsVersion.toFloat() else 0f
                    val isEffect3 = glESVersion.toInt() >= 3
                    var renderableType = EGL14.EGL_OPENGL_ES2_BIT
                    if (isEffect3) {
                        eglState!!.glVersion = 3
                        renderableType = EGLExt.EGL_OPENGL_ES3_BIT_KHR
                    }

                    // Requests 8 bits per RGBA channel and no depth or stencil, which matches the
                    // 8888 bitmap filled later by glReadPixels.
                    val attributes = intArrayOf(
                        EGL14.EGL_RED_SIZE, 8,
                        EGL14.EGL_GREEN_SIZE, 8,
                        EGL14.EGL_BLUE_SIZE, 8,
                        EGL14.EGL_ALPHA_SIZE, 8,
                        EGL14.EGL_DEPTH_SIZE, 0,
                        EGL14.EGL_STENCIL_SIZE, 0,
                        EGL14.EGL_RENDERABLE_TYPE, renderableType,
                        EGL14.EGL_NONE, 0,
                        EGL14.EGL_NONE
                    )
                    eglState!!.configAttributes = attributes
                }

                // create the EGL display, config and context
                val egl = eglState!!
                if (egl.configAttributes as IntArray? == null) {
                    throw RuntimeException("initEglContext() config do not set up yet")
                }
                val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
                egl.display = display
                if (display == EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException("initEglContext() get display failed")
                }
                // Each failure below resets the stored display to EGL_NO_DISPLAY before throwing,
                // so a partial setup is not mistaken for a usable display.
                if (!EGL14.eglInitialize(display, IntArray(1), 0, IntArray(1), 0)) {
                    egl.display = EGL14.EGL_NO_DISPLAY
                    throw RuntimeException("initEglContext() initialize failed")
                }
                val numConfigs = IntArray(1)
                val configs = arrayOfNulls<EGLConfig>(1)
                // Asks for at most one matching config; a successful call that finds no match
                // leaves configs[0] null, which is checked next.
                if (!EGL14.eglChooseConfig(
                        egl.display as EGLDisplay?, egl.configAttributes as IntArray?, 0,
                        configs, 0, 1, numConfigs, 0
                    )
                ) {
                    egl.display = EGL14.EGL_NO_DISPLAY
                    throw RuntimeException("initEglContext() chooseConfig failed #2")
                }
                val eglConfig = configs[0]
                egl.eglConfig = eglConfig
                if (eglConfig == null) {
                    egl.display = EGL14.EGL_NO_DISPLAY
                    throw RuntimeException("initEglContext() get no fit config yet")
                }
                // The context client version uses the same glVersion that chose the renderable
                // type, so the config and the context agree.
                val contextAttributes = intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, egl.glVersion, EGL14.EGL_NONE)
                egl.eglContext = EGL14.eglCreateContext(
                    egl.display as EGLDisplay?, eglConfig, EGL14.EGL_NO_CONTEXT, contextAttributes, 0
                )
                if (egl.eglContext == EGL14.EGL_NO_CONTEXT) {
                    egl.display = EGL14.EGL_NO_DISPLAY
                    egl.eglConfig = null
                    throw RuntimeException("initEglContext() create egl context failure")
                }

                // offscreen pbuffer surface made current for rendering
                val eglCore = eglState!!
                val surfaceHolder = TypedDelegate(26)
                surfaceHolder.secondary = EGL14.EGL_NO_SURFACE
                surfaceHolder.primary = eglCore
                val pbufferDisplay = eglCore.display as EGLDisplay?
                if (pbufferDisplay == EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException("create Pbuffer surface failure : mEglDisplay == EGL14.EGL_NO_DISPLAY")
                }
                // The pbuffer is exactly width by height, the same area glReadPixels reads back
                // later.
                val surfaceAttributes = intArrayOf(EGL14.EGL_WIDTH, width, EGL14.EGL_HEIGHT, height, EGL14.EGL_NONE)
                val pbuffer = EGL14.eglCreatePbufferSurface(
                    pbufferDisplay, eglCore.eglConfig as EGLConfig?, surfaceAttributes, 0
                )
                if (pbuffer == EGL14.EGL_NO_SURFACE) {
                    throw RuntimeException("create Pbuffer surface failure : created surface is null")
                }
                surfaceHolder.secondary = pbuffer
                val currentDisplay = eglCore.display as EGLDisplay?
                if (currentDisplay == EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException("makeCurrent after init EglContext")
                }
                // Binds the pbuffer for both drawing and reading. Every later GLES call in this
                // class relies on this binding staying current on the render thread.
                if (!EGL14.eglMakeCurrent(currentDisplay, pbuffer, pbuffer, eglCore.eglContext as EGLContext?)) {
                    throw RuntimeException("makeCurrent(draw,read) failed")
                }
                eglSurface = surfaceHolder

                // Initialize the surfaces
                val targetW = width
                val targetH = height
                val surfaceTexture2 = GlRenderTarget(targetW, targetH, 3).apply {
                    mode = 3
                    texture = GlTexture(targetW, targetH, 3)
                }
                glTarget = surfaceTexture2

                if (!noImages) {
                    val imgRenderer = ImageFrameFilter()
                    filters.add(imgRenderer)
                    imageFilter = imgRenderer
                }

                // The two vertex arrays differ only in the fourth float of the first and third
                // groups of five: 0.5 here and 0 in the output stage's array.
                val videoRenderer = ExternalTextureRenderer(filterFactory, 0).apply {
                    vertices = floatArrayOf(
                        -1f, -1f, 0f, 0.5f, 0f, 1f, -1f, 0f, 1f, 0f,
                        -1f,  1f, 0f, 0.5f, 1f, 1f,  1f, 0f, 1f, 1f
                    )
                }
                filters.add(videoRenderer)
                this.videoFilter = videoRenderer

                // set up the output stage of the filter chain
                if (filterPath != null) {
                    val engine = if (overlayEnabled) {
                        ImageFrameFilter().also { filters.add(it) }
                    } else {
                        ExternalTextureRenderer(filterFactory, 1).apply {
                            vertices = floatArrayOf(
                                -1f, -1f, 0f, 0f, 0f, 1f, -1f, 0f, 1f, 0f,
                                -1f,  1f, 0f, 0f, 1f, 1f,  1f, 0f, 1f, 1f
                            )
                            filters.add(this)
                        }
                    }
                    outputFilter = engine
                }

                // Each filter gets release() and then setViewport in list order. The filter
                // surfaces are read only after this loop.
                filters.forEach { filter ->
                    filter.release()
                    filter.setViewport(width, height, surfaceWidth, surfaceHeight)
                }
                filterSurface = outputFilter?.surface

                blendSurface = videoFilter?.surface

                // outputFilter is assigned only inside the filterPath != null branch, so
                // filterPath is non-null whenever this block runs.
                if (filterSurface != null) {
                    val pDecoder = VideoDecoder(config.d as Context, primaryListener
                        ?: throw IllegalStateException("mediaDecoderListener not be null!")
                    )
                    primaryDecoder = pDecoder
                    pDecoder.outputSurface = filterSurface
                    pDecoder.dataSource = filterPath!!
                }

                // blendPath may be null here; it is passed to the decoder unchanged.
                if (blendSurface != null) {
                    val sDecoder = VideoDecoder(config.d as Context,
                        secondaryListener ?: throw IllegalStateException("mediaDecoderListener not be null!")
                    )
                    secondaryDecoder = sDecoder
                    sDecoder.outputSurface = blendSurface
                    sDecoder.dataSource = blendPath
                }
            }

            // stop the decoders that are still running and release the filters
            6 -> {
                AtomicBoolean(false).compareAndSet(false, true)
                // Only decoders that are not already disabled are stopped. Each is marked stopped,
                // and if a decode thread is blocked on frameSemaphore it gets a release so it can
                // wake and see the flag. Then it is sent message 4.
                if (!primaryDisabled.get()) {
                    primaryDecoder?.let { decoder ->
                        decoder.stopped.compareAndSet(false, true)
                        if (decoder.frameSemaphore.hasQueuedThreads()) {
                            decoder.releaseFrame()
                        }
                        decoder.sendMessage(VideoDecoder.obtainMessage(4))
                    }
                }
                if (!secondaryDisabled.get()) {
                    secondaryDecoder?.let { decoder ->
                        decoder.stopped.compareAndSet(false, true)
                        if (decoder.frameSemaphore.hasQueuedThreads()) {
                            decoder.releaseFrame()
                        }
                        decoder.sendMessage(VideoDecoder.obtainMessage(4))
                    }
                }
                // This runs while the pbuffer context is still current, because the eglMakeCurrent
                // with EGL_NO_CONTEXT comes after it.
                filters.forEach { it.init() }
                // The pipeline ends here: its pbuffer and EGL context go, and the thread stops
                // once the queued messages have run.
                eglSurface?.let { holder ->
                    val egl = holder.primary as DatabaseConfigHelper
                    // The surface and context are unbound before they are destroyed.
                    EGL14.eglMakeCurrent(egl.display as EGLDisplay?, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
                    EGL14.eglDestroySurface(egl.display as EGLDisplay?, holder.secondary as EGLSurface?)
                    EGL14.eglDestroyContext(egl.display as EGLDisplay?, egl.eglContext as EGLContext?)
                }
                // Messages already due still run, but sendMessage drops anything queued after the
                // thread dies.
                renderThread.quitSafely()
            }

            // all decoders finished – winds down the pipeline
            1 -> {
                // Only one decoder is sent message 2: the primary when it exists outside overlay
                // mode, otherwise the secondary. The completion callback fires at most once.
                if (primaryDecoder != null && !overlayEnabled) {
                    primaryDecoder?.sendMessage(VideoDecoder.obtainMessage(2))
                } else {
                    secondaryDecoder?.sendMessage(VideoDecoder.obtainMessage(2))
                }
                if (finished.compareAndSet(false, true) && listener != null) {
                    val runnable = ListenerNotifier(this)
                    callbackHandler?.post(runnable) ?: runnable.run()
                }
            }

            // a decoder reports that it is ready
            2 -> {
                // With a primary decoder, arg1 == 1 means the primary reported: it is sent 3 and
                // the secondary is sent 2, so the secondary prepares after it. Any other arg1
                // marks the secondary ready. Without a primary, every report marks the secondary
                // ready.
                val isPrimary = primaryDecoder != null && !overlayEnabled
                if (isPrimary) {
                    if (message.arg1 == 1) {
                        primaryReady.compareAndSet(false, true)
                        primaryDecoder?.sendMessage(VideoDecoder.obtainMessage(3))
                        secondaryDecoder?.sendMessage(VideoDecoder.obtainMessage(2))
                    } else {
                        secondaryReady.compareAndSet(false, true)
                        secondaryDecoder?.sendMessage(VideoDecoder.obtainMessage(3))
                    }
                } else {
                    secondaryReady.compareAndSet(false, true)
                    secondaryDecoder?.sendMessage(VideoDecoder.obtainMessage(3))
                }
            }

            // decoder error – forward to listener
            3 -> {
                // An obj that is not a Throwable is reported as a null error.
                reportError(message.obj as? Throwable)
            }

            // a decoded frame arrived – swap the pbuffer
            4 -> {
                // The cast throws ClassCastException when obj is not a FrameInfo.
                message.obj as FrameInfo

                val holder = eglSurface!!
                val surface = holder.secondary as EGLSurface?

                if (!EGL14.eglSwapBuffers((holder.primary as DatabaseConfigHelper).display as EGLDisplay?, surface)) {
                    Log.d("GLUtils.EglSurfaceBase", "WARNING: swapBuffers() failed")
                    EGL14.eglGetError()
                }
            }

            // decoder disabled status
            5 -> {
                // When obj is true, both sides are disabled and a null error is reported.
                // Otherwise arg1 1 or 2 names the side. E.g. if the primary is disabled after the
                // secondary has ended, tryBlend turns the primary's disabled flag into ended and
                // queues blend.
                val disabled = (message.obj as Boolean)

                if (disabled) {
                    primaryDisabled.compareAndSet(false, true)
                    secondaryDisabled.compareAndSet(false, true)
                    reportError(null)

                } else if (message.arg1 == 1) {
                    // primary disabled
                    primaryDisabled.compareAndSet(false, true)
                    if (secondaryEnded.get()) {
                        tryBlend()
                    } else {
                        reportError(null)
                    }

                } else if (message.arg1 == 2) {

                    secondaryDisabled.compareAndSet(false, true)
                    if (primaryEnded.get()) {
                        tryBlend()
                    } else {
                        reportError(null)
                    }
                }
            }

            // Per-frame GLES render pass
            7 -> {
                val frameIndex = frameCounter.getAndIncrement()

                if (!noImages) {
                    // The index is clamped to the list. E.g. with 3 pictures, mirrored frame 0
                    // uses 1, frame 5 uses 2, and with one picture, mirrored frame 0 still uses 0.
                    val imageIndex = max(0, min(images.lastIndex,
                        if (frameIndex == 0 && mirrored) 1 else frameIndex))
                    val imageSource = images.getOrNull(imageIndex)

                    if (imageSource != null) {
                        val chartView = imageSource.picture

                        var bitmap = frameBitmap
                        // The bitmap is sized from the picture that first creates it. A later
                        // picture of another size is drawn into the existing bitmap, which is not
                        // resized.
                        if (bitmap == null || bitmap.isRecycled) {
                            frameBitmap?.recycle()
                            frameCanvas = null
                            bitmap = Bitmap.createBitmap(
                                chartView.width,
                                chartView.height,
                                Bitmap.Config.ARGB_8888
                            )
                        }

                        frameBitmap = bitmap
                        // A reused canvas is cleared to transparent before drawing. When the
                        // bitmap was recreated, frameCanvas was nulled above, so a new Canvas
                        // wraps the new bitmap.
                        val canvas = frameCanvas?.apply {
                            drawColor(0, PorterDuff.Mode.CLEAR)
                        } ?: Canvas(frameBitmap!!)
                        frameCanvas = canvas

                        chartView.draw(canvas)

                        imageFilter?.loadBitmap(frameBitmap!!)
                    }
                }

                // overlay mask loading
                if (overlayEnabled) {
                    val filter = outputFilter
                    // The overlay is decoded only on frame 0, unscaled and mutable. If decodeFile
                    // returns null, nothing is loaded and no retry happens.
                    if (filter is ImageFrameFilter && frameIndex == 0) {
                        val path = filterPath
                        val overlay = if (w_2.l(path)) {
                            val options = BitmapFactory.Options()
                            options.inScaled = false
                            options.inMutable = true
                            BitmapFactory.decodeFile(path, options)
                        } else {
                            null
                        }
                        if (overlay != null) {
                            filter.loadBitmap(overlay)
                        }
                    }
                }

                // draw all filters
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
                GLES20.glEnable(GLES20.GL_BLEND)
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
                // Color uses source-over blending, while alpha values add, e.g. a source alpha of
                // 0.5 over a destination alpha of 0.5 stores 1.0.
                GLES20.glBlendFuncSeparate(
                    GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA,
                    GLES20.GL_ONE, GLES20.GL_ONE
                )

                if (glTarget!!.texture != null) {
                    val surfaceTexture = glTarget!!.texture
                    surfaceTexture!!.bind()
                } else {
                    val surfaceTexture2 = glTarget!!.texture
                    surfaceTexture2!!.bind()
                }

                // Called in this fixed order, output stage first and video last, with blending
                // enabled across all three.
                outputFilter?.updateTexImage()
                if (!noImages) {
                    imageFilter?.updateTexImage()
                }
                videoFilter?.updateTexImage()

                // read pixel data into bitmap
                val bufferSize = width * height
                var intBuffer: IntBuffer? = pixelBuffer ?: IntBuffer.allocate(bufferSize)
                pixelBuffer = intBuffer

                var bitmap2 = readBitmap
                if (bitmap2 == null || bitmap2.isRecycled) {
                    readBitmap?.recycle()
                    readCanvas = null
                    bitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                }

                readBitmap = bitmap2
                readCanvas = readCanvas?.apply {
                    drawColor(0, PorterDuff.Mode.CLEAR)
                } ?: Canvas(readBitmap!!)

                // A rewind before the read lets glReadPixels fill from position 0. The rewind
                // after it lets copyPixelsFromBuffer, which reads from the current position, start
                // at the first pixel.
                intBuffer = pixelBuffer
                if (intBuffer != null) {
                    (intBuffer as Buffer).rewind()
                }
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer)
                intBuffer = pixelBuffer
                if (intBuffer != null) {
                    (intBuffer as Buffer).rewind()
                }
                intBuffer = pixelBuffer
                if (intBuffer != null) {
                    readBitmap!!.copyPixelsFromBuffer(intBuffer)
                }

                // cleanup GL state
                GLES20.glDisable(GLES20.GL_BLEND)
                glTarget!!
                // The framebuffer, texture and renderbuffer bindings are reset to 0 after the
                // read-back.
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)

                // flip bitmap and store in picture
                TypedHolder(21).let { typedHolder ->
                    val bitmap2 = readBitmap
                    val matrix = flipMatrix

                    (typedHolder.payload as Picture).run {
                        // The Picture has the read bitmap's size. Drawing through flipMatrix
                        // records the bottom-up GL rows upright.
                        beginRecording(bitmap2!!.width, bitmap2.height).run {
                            drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                            drawBitmap(bitmap2, matrix, null)
                            endRecording()
                        }
                    }

                    // deliver frame via listener
                    if (listener != null) {
                        // The runnable carries the frame index and the recorded holder to the
                        // listener.
                        val callbackTask =
                            CallbackDispatchRunnable(this, frameIndex, typedHolder, 13)

                        if (callbackHandler != null) {
                            callbackHandler.post(callbackTask)
                        } else {
                            callbackTask.run()
                        }
                    }
                }

                // check if both decoders are disabled
                if (primaryDisabled.get() && secondaryDisabled.get()) {
                    sendMessage(obtainMessage(PlayerState.cancel))
                    return true
                }

                // release next frame on primary decoder
                primaryDecoder?.let { decoder ->

                    var withRefresh = decoder.decodeThread
                    // This throws when decodeThread is null or is the current thread, so
                    // releaseFrame only ever runs from a thread other than the decoder's own.
                    if (withRefresh == null ||
                        (if (withRefresh.equals(Thread.currentThread())) null else withRefresh) == null) {
                        throw IllegalStateException("current thread releases the signal will cause blocking")
                    }

                    decoder.releaseFrame()
                }

                // release next frame on secondary decoder
                secondaryDecoder?.let { decoder ->

                    var withRefresh = decoder.decodeThread
                    // This is the same check for the secondary decoder, written with the
                    // comparison inverted: it also throws when decodeThread is null or equals the
                    // current thread.
                    if (withRefresh == null ||
                        (if (!withRefresh.equals(Thread.currentThread())) withRefresh else null) == null) {
                        throw IllegalStateException("current thread releases the signal will cause blocking")
                    }

                    decoder.releaseFrame()
                }
            }
        }
        // Reached by every branch except the early return in the render branch, which also returns
        // true.
        return true
    }
}
