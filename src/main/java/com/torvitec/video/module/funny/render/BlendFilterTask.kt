/*
 * Composites a video or image source and overlay views on a private render thread, and hands each
 * result to a BlendResultListener as a vertically flipped Picture. Each stage is a numbered
 * message that handleMessage runs on that thread. The constructor posts init, which builds an EGL
 * pbuffer, the filters and the decoders; startPlayback posts prepare; decoder callbacks post
 * start, frame and finished. Filters report new frames to frameListener, and tryFinish posts a
 * draw once both sides have one. Each draw reads the pixels back and then asks both decoders for
 * their next frame, so decoding and drawing alternate in lock step until cancel or release.
 */
package com.torvitec.video.module.funny.render

import android.app.ActivityManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Picture
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.GLES20
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.Process
import android.util.Log
import android.view.Surface
import app.AppContextHolder
import egl.BlendResultListener
import egl.EglCore
import egl.EglSurfaceBase
import egl.FilterFrameListener
import filter.BaseFilter
import filter.BlendConfig
import filter.DecodeFrame
import filter.DecoderListener
import filter.FrameDecoder
import filter.ImageFrameFilter
import filter.SourceVideoFilter
import filter.VideoFrameFilter
import gl.GlRenderer
import java.nio.IntBuffer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import picture.FramePicture

class BlendFilterTask(
    private val config: BlendConfig
) : Handler.Callback {

    /**
     * Created in init, and every message is handled on it. It stays set after releaseResources
     * quits it, which is why sendMessage checks isAlive.
     */
    private var renderThread: HandlerThread? = null

    /**
     * Built lazily by sendMessage on the render thread's looper, with this task as the callback.
     */
    private var workerHandler: Handler? = null

    private val callbackHandler: Handler? = null

    var resultListener: BlendResultListener? = null

    /**
     * Assigned only by message 0, so anything that touches it must run after that message.
     */
    private lateinit var eglConfig: EglCore

    /**
     * The pbuffer surface of width x height, made current in message 0.
     */
    private lateinit var eglSurface: EglSurfaceBase

    /**
     * Set in message 0; the draw message uses its background, or a colour fill when there is none.
     */
    private lateinit var glRenderer: GlRenderer

    /**
     * An ImageFrameFilter for a still image, or a SourceVideoFilter fed by primaryDecoder; null
     * when config has no source.
     */
    private var sourceFilter: BaseFilter? = null

    /**
     * Exists only when config lists overlay views, and draws the chosen view's bitmap.
     */
    private var imageFilter: ImageFrameFilter? = null

    /**
     * Receives secondaryDecoder's frames through its surface and is drawn last, over the other
     * layers.
     */
    private var outputFilter: VideoFrameFilter? = null

    private var outputSurface: Surface? = null

    private var primaryDecoder: FrameDecoder? = null

    private var secondaryDecoder: FrameDecoder? = null

    /**
     * Read-back buffer of width * height ints, one pixel per int, allocated on the first draw and
     * then reused.
     */
    private var pixelBuffer: IntBuffer? = null

    /**
     * Reused bitmap and canvas for the chosen overlay view, recreated only when the bitmap is
     * missing or recycled.
     */
    private var layerCanvas: Canvas? = null

    private var layerBitmap: Bitmap? = null

    /**
     * Reused bitmap that holds the read-back frame.
     */
    private var frameCanvas: Canvas? = null

    private var frameBitmap: Bitmap? = null

    /**
     * Copied at construction, so later changes to config.overlayViews do not change which view a
     * frame picks.
     */
    private val overlayViews = ArrayList(config.overlayViews)

    private val hasOverlayViews = overlayViews.isNotEmpty()

    private val width = config.width

    private val height = config.height

    private val sourceInput = config.source

    private val useSecondFrame = config.useSecondFrame

    private val secondarySource = config.secondarySource

    /**
     * Maps the bottom-up rows of glReadPixels to top-down bitmap rows: y becomes height - y. For
     * example, with height 1280, row 0 lands at 1280 and row 1280 at 0.
     */
    private val flipMatrix = Matrix().apply {
        postScale(1f, -1f)
        postTranslate(0f, height.toFloat())
    }

    private var frameWidth = config.width

    private var frameHeight = config.height

    /**
     * Makes releaseResources do its teardown at most once.
     */
    private val resourceReleased = AtomicBoolean(false)

    /**
     * Makes onReady fire at most once, even when prepare is posted again.
     */
    private val completeNotified = AtomicBoolean(false)

    /**
     * True once the primary decoder has started or is not needed. It is true from the start when
     * there is no source, and message 0 resets it to also cover an image source.
     */
    private val primaryStarted = AtomicBoolean(sourceInput == null)

    /**
     * Set when the secondary decoder is started in message 2. startPlayback stops posting prepare
     * once both started flags are set.
     */
    private val secondaryStarted = AtomicBoolean(false)

    /**
     * Set when sourceFilter has a frame for the current round, or when the primary side is done;
     * tryFinish clears it after posting a draw.
     */
    private val primaryFinished = AtomicBoolean(false)

    /**
     * Same as primaryFinished, but for outputFilter and the secondary side.
     */
    private val secondaryFinished = AtomicBoolean(false)

    /**
     * Holds every filter created in message 0, in the order that init, size, updateFrame and
     * release visit them. Drawing uses its own fixed order instead.
     */
    private val filters = mutableListOf<BaseFilter>()

    /**
     * Tags primary decoder callbacks with arg1 = 1 and forwards them to the render thread as
     * messages 2, 3 and 4. A failed prepare posts nothing, so that decoder is never started.
     */
    private val primaryListener = object : DecoderListener {
        override fun onFinished(released: Boolean) {
            val m = obtainMessage(4, released, 1)
            sendMessage(m)
        }

        override fun onFrameDecoded(frame: DecodeFrame) {
            val m = obtainMessage(3, frame, 1)
            sendMessage(m)
        }

        override fun onPrepared(prepared: Boolean) {
            if (!prepared) return
            val m = obtainMessage(2, arg1 = 1)
            sendMessage(m)
        }
    }

    /**
     * Same forwarding as primaryListener, tagged with 2 for the secondary decoder.
     */
    private val secondaryListener = object : DecoderListener {
        override fun onFinished(released: Boolean) {
            val m = obtainMessage(4, released, 2)
            sendMessage(m)
        }

        override fun onFrameDecoded(frame: DecodeFrame) {
            val m = obtainMessage(3, frame, 2)
            sendMessage(m)
        }

        override fun onPrepared(prepared: Boolean) {
            if (!prepared) return
            val m = obtainMessage(2, arg1 = 2)
            sendMessage(m)
        }
    }

    /**
     * Called from the finished message; the compareAndSet makes any later call return at once.
     */
    fun releaseResources() {
        val success = resourceReleased.compareAndSet(false, true)
        if (!success) return

        // The task ends here (on the render thread): its pbuffer and EGL context go, and the thread
        // stops once the queued messages have run.
        EGL14.eglMakeCurrent(eglConfig.display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
        EGL14.eglDestroySurface(eglConfig.display, eglSurface.eglSurface)
        EGL14.eglDestroyContext(eglConfig.display, eglConfig.eglContext)
        renderThread?.quitSafely()

        // onRelease goes through callbackHandler when it is set, and otherwise runs on the calling
        // thread.
        if (resultListener == null) return

        val runnable = Runnable { resultListener?.onRelease() }
        val cbHandler = callbackHandler
        if (cbHandler != null) {
            cbHandler.post(runnable)
        } else {
            runnable.run()
        }
    }

    /**
     * sourceFilter counts as the primary side and outputFilter as the secondary side. Any other
     * filter only triggers the check in tryFinish.
     */
    private val frameListener = object : FilterFrameListener {
        override fun onFrameAvailable(filter: BaseFilter) {
            if (filter == sourceFilter) {
                primaryFinished.compareAndSet(false, true)
            } else if (filter == outputFilter) {
                secondaryFinished.compareAndSet(false, true)
            }
            tryFinish()
        }
    }

    /**
     * Counts draws; its pre-increment value is the frame index used for overlay choice, the
     * still-image load and onFrame.
     */
    private val frameCounter = AtomicInteger(0)

    /**
     * Decides once whether the source is a still image. A String counts as an image unless it ends
     * with .mp4, so clip.mp4 gives false and photo.png gives true. An Int raw resource is probed
     * for its MIME type: one containing mp4 gives false, and so does a missing type, because null
     * == false is false.
     */
    private val sourceIsImage by lazy {
        val s = sourceInput

        when (s) {
            null -> false
            is String -> s.endsWith(".mp4").not()
            is Int -> {
                val retriever =
                    MediaMetadataRetriever()
                s.runCatching {
                    try {
                        config.context.resources.openRawResourceFd(this).use { afd ->
                            retriever.setDataSource(afd.fileDescriptor, afd.startOffset, afd.declaredLength)
                        }
                        val mime = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE)
                        mime?.contains("mp4") == false
                    } finally {
                        // The retriever is released whether or not the probe throws.
                        retriever.release()
                    }
                }.getOrNull() ?: kotlin.runCatching {
                    val options = BitmapFactory.Options()
                    // Only the size is decoded, so this check allocates no bitmap; a positive
                    // width and height count as an image.
                    options.inJustDecodeBounds = true
                    val resources = AppContextHolder.getAppContext().resources
                    BitmapFactory.decodeResource(resources, s, options)
                    options.outWidth > 0 && options.outHeight > 0
                }.getOrDefault(false)
            }

            else -> false
        }
    }

    // Posts the cancel message unless decoding has already ended
    fun scheduleFrame() {
        if (createCancelFlag().get()) return
        // Decoding has ended once both sides are marked done; in that case the draw path posts
        // cancel itself.
        if (bothDecodersInitialized()) return
        sendMessage(obtainMessage(5))
    }

    /**
     * True only when a primary decoder exists and the source is a video. In that case prepare and
     * start go through the primary decoder first.
     */
    fun usesPrimaryDecoder(): Boolean {
        if (primaryDecoder == null) return false
        return !isImageSource()
    }

    fun isImageSource(): Boolean {
        return sourceIsImage
    }

    private val cancelFlag = AtomicBoolean(false)

    fun createCancelFlag(): AtomicBoolean {
        return cancelFlag
    }

    /**
     * True once both sides are done decoding, which is the condition that ends the task.
     */
    fun bothDecodersInitialized(): Boolean {
        return primaryInitialized.get() && secondaryInitialized.get()
    }

    /**
     * Queues m on the render thread at once. It returns null only when no render thread exists; if
     * the thread has ended, the message is dropped but Unit is still returned.
     */
    fun sendMessage(m: Message): Unit? {
        val thread = renderThread ?: return null
        if (thread.isAlive && !thread.isInterrupted) {
            if (workerHandler == null) {
                workerHandler = Handler(thread.looper, this)
            }
            val handler = workerHandler!!
            handler.sendMessageDelayed(m, 0L)
        }
        return Unit
    }

    /**
     * Set when the primary decoder reports it has finished, and from the start when there is no
     * source; message 0 also sets it for an image source.
     */
    private val primaryInitialized = AtomicBoolean(sourceInput == null)

    /**
     * Set when the secondary decoder reports it has finished, or on a released finish from either
     * decoder.
     */
    private val secondaryInitialized = AtomicBoolean(false)

    // Message codes: 0 init, 1 prepare, 2 start, 3 frame decoded, 4 decoding finished, 5 cancel, 6 draw
    fun obtainMessage(what: Int, obj: Any? = null, arg1: Int = 0, arg2: Int = 0): Message {
        val message = Message.obtain()
        message.what = what
        message.obj = obj
        message.arg1 = arg1
        message.arg2 = arg2
        return message
    }

    /**
     * Runs on the render thread and always returns true. The EGL context made current in message 0
     * stays current for every later code.
     */
    override fun handleMessage(message: Message): Boolean {
        when (message.what) {
            0 -> {
                // Without a video source there is no primary decoder to wait for, so both primary
                // flags are set first.
                primaryStarted.set(sourceInput == null || isImageSource())
                primaryInitialized.set(sourceInput == null || isImageSource())
                val core = EglCore()
                eglConfig = core
                val context = config.context
                core.glVersion = 2
                var glEsVersion = 0f
                // The device's reported GLES version picks the context version. For example, "3.2"
                // becomes 3.2f, whose integer part 3 selects GLES 3; "2.0", or a null context,
                // keeps 2.
                if (context != null) {
                    val activityManager = context.getSystemService("activity") as ActivityManager
                    val configurationInfo = activityManager.deviceConfigurationInfo
                    if (configurationInfo != null) {
                        glEsVersion = configurationInfo.glEsVersion.toFloat()
                    }
                }
                val renderableType: Int
                if (glEsVersion.toInt() >= 3) {
                    core.glVersion = 3
                    renderableType = 64
                } else {
                    renderableType = 4
                }
                core.configAttributes = intArrayOf(12324, 8, 12323, 8, 12322, 8, 12321, 8, 12325, 0, 12326, 0, 12352, renderableType, 12344, 0, 12344)
                val config = eglConfig
                val attributes = config.configAttributes
                    ?: throw RuntimeException("initEglContext() config do not set up yet")
                val display = EGL14.eglGetDisplay(0)
                config.display = display
                if (display === EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException("initEglContext() get display failed")
                }
                // Each failing EGL step resets display to EGL_NO_DISPLAY before throwing, and the
                // exception leaves handleMessage on the render thread.
                if (!EGL14.eglInitialize(display, IntArray(1), 0, IntArray(1), 0)) {
                    config.display = EGL14.EGL_NO_DISPLAY
                    throw RuntimeException("initEglContext() initialize failed")
                }
                val numConfigs = IntArray(1)
                val configs = arrayOfNulls<EGLConfig>(1)
                // Asks for at most one matching config and uses the first match.
                if (!EGL14.eglChooseConfig(config.display, attributes, 0, configs, 0, 1, numConfigs, 0)) {
                    config.display = EGL14.EGL_NO_DISPLAY
                    throw RuntimeException("initEglContext() chooseConfig failed #2")
                }
                val chosenConfig = configs[0]
                config.eglConfig = chosenConfig
                if (chosenConfig == null) {
                    config.display = EGL14.EGL_NO_DISPLAY
                    throw RuntimeException("initEglContext() get no fit config yet")
                }
                val ctxAttrs = intArrayOf(12440, config.glVersion, 12344)
                config.eglContext = EGL14.eglCreateContext(config.display, chosenConfig, EGL14.EGL_NO_CONTEXT, ctxAttrs, 0)
                if (config.eglContext === EGL14.EGL_NO_CONTEXT) {
                    config.display = EGL14.EGL_NO_DISPLAY
                    config.eglConfig = null
                    throw RuntimeException("initEglContext() create egl context failure")
                }
                // A freshly built EglSurfaceBase must not own a surface yet; the pbuffer is then
                // created on the same display and config.
                val surface = EglSurfaceBase(eglConfig)
                if (surface.eglSurface !== EGL14.EGL_NO_SURFACE) {
                    throw IllegalStateException("surface already created")
                }
                val surfaceCore = surface.eglCore
                val surfaceDisplay = surfaceCore.display
                if (surfaceDisplay === EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException("create Pbuffer surface failure : mEglDisplay == EGL14.EGL_NO_DISPLAY")
                }
                val pbufferAttrs = intArrayOf(12375, width, 12374, height, 12344)
                val pbufferSurface = EGL14.eglCreatePbufferSurface(surfaceDisplay, surfaceCore.eglConfig, pbufferAttrs, 0)
                if (pbufferSurface === EGL14.EGL_NO_SURFACE) {
                    throw RuntimeException("create Pbuffer surface failure : created surface is null")
                }
                surface.eglSurface = pbufferSurface
                val currentCore = surface.eglCore
                val currentDisplay = currentCore.display
                if (currentDisplay === EGL14.EGL_NO_DISPLAY) {
                    throw RuntimeException("makeCurrent after init EglContext")
                }
                // Making the pbuffer current binds the context to this thread, which is why every
                // GL call here comes through handleMessage.
                if (!EGL14.eglMakeCurrent(currentDisplay, pbufferSurface, pbufferSurface, currentCore.eglContext)) {
                    throw RuntimeException("makeCurrent(draw,read) failed")
                }
                eglSurface = surface
                glRenderer = GlRenderer(context, width, height, 3, true, false, false, false)
                // Filters are added in creation order: overlay image, then output, then source.
                if (hasOverlayViews) {
                    val imageFilter = ImageFrameFilter().also(filters::add)
                    this.imageFilter = imageFilter
                }
                val outputFilter = VideoFrameFilter(frameListener).also(filters::add)
                this.outputFilter = outputFilter
                if (sourceInput != null) {
                    val sourceFilter = if (isImageSource()) {
                        ImageFrameFilter().also(filters::add)
                    } else {
                        SourceVideoFilter(frameListener).also(filters::add)
                    }
                    this.sourceFilter = sourceFilter
                }
                // Each filter is initialized and sized with the pbuffer size and frame size before
                // any surface is read from it.
                for (filter in filters) {
                    filter.initialize()
                    filter.setSize(width, height, frameWidth, frameHeight)
                }
                // A primary decoder is created only when sourceFilter hands out a surface, and it
                // decodes sourceInput straight into that surface.
                val sourceSurface = sourceFilter?.createSurface()
                outputSurface = outputFilter.surface
                if (sourceSurface != null) {
                    val decoderListener = primaryListener ?: throw IllegalStateException("mediaDecoderListener not be null!")
                    primaryDecoder = MediaDecoder(context, decoderListener).also {
                        it.surface = sourceSurface
                        it.setDataSource(sourceInput!!)
                    }
                }
                // The secondary decoder decodes secondarySource into outputFilter's surface
                // whenever that surface exists.
                val secondarySurface = outputSurface
                if (secondarySurface != null) {
                    MediaDecoder(context, secondaryListener ?: throw IllegalStateException("mediaDecoderListener not be null!"))
                        .also { secondaryDecoder = it }
                        .let {
                            it.surface = secondarySurface
                            it.setDataSource(secondarySource)
                            it
                        }
                }
            }

            // Starts a chain. With a video source only the primary decoder is prepared here, and
            // the secondary follows from message 2; otherwise the secondary is prepared directly.
            1 -> {
                if (usesPrimaryDecoder()) {
                    primaryDecoder?.prepare()
                } else {
                    secondaryDecoder?.prepare()
                }
                // onReady fires on the first prepare message, right after the prepare calls are
                // issued, not once a decoder reports it is prepared.
                val notifyOnce = completeNotified.compareAndSet(false, true)
                if (!notifyOnce) return true

                if (resultListener == null) return true

                val runnable = Runnable { resultListener?.onReady() }
                val cbHandler = callbackHandler
                if (cbHandler != null) {
                    cbHandler.post(runnable)
                } else {
                    runnable.run()
                }
            }

            // arg1 tells which decoder is prepared. Starting the primary and only then preparing
            // the secondary keeps the two from preparing at once; the secondary starts when its
            // own prepared message arrives.
            2 -> {
                if (usesPrimaryDecoder()) {
                    if (message.arg1 == 1) {
                        primaryStarted.compareAndSet(false, true)
                        primaryDecoder?.start()
                        secondaryDecoder?.prepare()
                    } else {
                        secondaryStarted.compareAndSet(false, true)
                        secondaryDecoder?.start()
                    }
                } else {
                    secondaryStarted.compareAndSet(false, true)
                    secondaryDecoder?.start()
                }
            }

            // Frame index 0 triggers updateFrame on every filter, and every frame swaps the
            // pbuffer. A failed swap is logged, and eglGetError reads out and clears the pending
            // error.
            3 -> {
                val currentFrame = message.obj as DecodeFrame
                if (currentFrame.index == 0) {
                    filters.forEach { it.updateFrame() }
                }
                val surface = eglSurface
                val publicCore = surface.eglCore
                val egl = surface.eglSurface
                val swapped = EGL14.eglSwapBuffers(publicCore.display, egl)
                if (!swapped) {
                    Log.d("GLUtils.EglSurfaceBase", "WARNING: swapBuffers() failed")
                    EGL14.eglGetError()
                }
            }

            // A released finish marks both sides done and tears everything down. Otherwise arg1
            // names the decoder that ended. If the other side already has a frame waiting,
            // tryFinish can draw with this side now counted as ready; if not, the task is
            // released.
            4 -> {
                val released = message.obj as Boolean
                if (released) {
                    primaryInitialized.compareAndSet(false, true)
                    secondaryInitialized.compareAndSet(false, true)
                    releaseResources()
                    return true
                }
                when (message.arg1) {
                    1 -> {
                        primaryInitialized.compareAndSet(false, true)
                        if (secondaryFinished.get()) {
                            tryFinish()
                        } else {
                            releaseResources()
                        }
                    }

                    2 -> {
                        secondaryInitialized.compareAndSet(false, true)
                        if (primaryFinished.get()) {
                            tryFinish()
                        } else {
                            releaseResources()
                        }
                    }
                }
            }

            // The cancel flag makes this run only once. Decoders not yet finished are cancelled,
            // and then every filter is released.
            5 -> {
                val cancelled = createCancelFlag()
                if (!cancelled.compareAndSet(false, true)) return true
                if (!primaryInitialized.get()) {
                    primaryDecoder?.cancel()
                }
                if (!secondaryInitialized.get()) {
                    secondaryDecoder?.cancel()
                }
                filters.forEach { it.release() }
            }

            // Picks and renders an overlay view, loads a still source on frame 0, composites all
            // layers, reads them back and hands a Picture to the listener.
            6 -> {
                val frameIndex = frameCounter.getAndIncrement()
                if (hasOverlayViews) {
                    // Frame 0 uses view 1 when useSecondFrame is set, and the index is clamped to
                    // the list. With three views, frame 0 picks 1 and frame 5 picks 2; with one
                    // view, every frame picks 0.
                    val index = frameIndex
                        .let { if (it == 0 && useSecondFrame) 1 else it }
                        .let { maxOf(0, minOf(it, overlayViews.size - 1)) }
                    val targetView = overlayViews.getOrNull(index)
                    targetView?.run {
                        // The layer bitmap takes the size of the first view drawn into it and is
                        // reused afterwards. Its canvas is cleared so the previous view does not
                        // show through.
                        val needNewBitmap = layerBitmap == null || layerBitmap!!.isRecycled
                        if (needNewBitmap) {
                            layerBitmap?.recycle()
                            layerCanvas = null
                            Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                        } else {
                            layerBitmap!!
                        }.also { bitmap ->
                            layerBitmap = bitmap
                            val cv = layerCanvas?.apply { drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) }
                                ?: Canvas(bitmap)
                            layerCanvas = cv
                            view.draw(cv)
                            imageFilter?.setBitmap(bitmap)
                        }
                    }
                }
                // A still source is decoded only for frame 0, unscaled and mutable, and later
                // frames keep the bitmap already set. A failed decode leaves the filter unchanged.
                if (isImageSource()) {
                    val currentSource = sourceFilter
                    if (currentSource is ImageFrameFilter && frameIndex == 0) {
                        val bitmap = when (val src = sourceInput) {
                            is Int -> BitmapFactory.decodeResource(
                                AppContextHolder.getAppContext().resources,
                                src,
                                BitmapFactory.Options().apply {
                                    inScaled = false
                                    inMutable = true
                                }
                            )

                            is String -> BitmapFactory.decodeFile(
                                src, BitmapFactory.Options().apply {
                                    inScaled = false
                                    inMutable = true
                                }
                            )

                            else -> null
                        }
                        bitmap?.let(currentSource::setBitmap)
                    }
                }
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                GLES20.glClearColor(0f, 0f, 0f, 0f)

                // Colour uses source-over alpha blending, while the destination alpha adds source
                // and destination alpha.
                GLES20.glEnable(GLES20.GL_BLEND)
                GLES20.glBlendEquation(GLES20.GL_FUNC_ADD)
                GLES20.glBlendFuncSeparate(
                    GLES20.GL_SRC_ALPHA,
                    GLES20.GL_ONE_MINUS_SRC_ALPHA,
                    GLES20.GL_ONE,
                    GLES20.GL_ONE
                )

                // The background is drawn first, or a colour fill when there is none; then source,
                // overlay and output follow, each over the previous.
                val renderer = glRenderer
                val manager = renderer.background
                if (manager != null) {
                    manager.draw()
                } else {
                    renderer.drawColor(0)
                }

                sourceFilter?.draw()
                if (hasOverlayViews) {
                    imageFilter?.draw()
                }
                outputFilter?.draw()

                // For example, 720 x 1280 gives 921,600 ints, one per pixel, matching the 4 bytes
                // per pixel of the ARGB_8888 bitmap.
                val buffer = pixelBuffer ?: IntBuffer.allocate(width * height).also { pixelBuffer = it }
                var bitmap = frameBitmap
                val needNewFrameBitmap = bitmap == null || bitmap.isRecycled
                if (needNewFrameBitmap) {
                    frameBitmap?.recycle()
                    frameCanvas = null
                    bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                }
                frameBitmap = bitmap
                val frameCanvasInstance = frameCanvas?.apply { drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR) }
                    ?: Canvas(frameBitmap!!)
                frameCanvas = frameCanvasInstance

                // Rewinding before the read lets GL fill the buffer from the start, and rewinding
                // after lets the copy read from the start.
                buffer.rewind()
                GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer)
                buffer.rewind()
                frameBitmap!!.copyPixelsFromBuffer(buffer)

                // Blending is turned off and the framebuffer, texture and renderbuffer unbound, so
                // the next message starts from default bindings.
                GLES20.glDisable(GLES20.GL_BLEND)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
                GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0)

                // The bitmap is recorded through flipMatrix, so the listener gets the frame
                // upright rather than in GL's bottom-up row order.
                val picture = FramePicture(4, null)
                val outputBitmap = frameBitmap!!
                val pictureCanvas = (picture.picture as Picture).beginRecording(outputBitmap.width, outputBitmap.height)
                pictureCanvas.apply {
                    drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    drawBitmap(outputBitmap, flipMatrix, null)
                }
                (picture.picture as Picture).endRecording()

                // onFrame gets the pre-increment frame index; it runs through callbackHandler when
                // set, and otherwise inline on the render thread.
                if (resultListener != null) {
                    val runnable = Runnable { resultListener?.onFrame(frameIndex, picture) }
                    val cbHandler = callbackHandler
                    if (cbHandler != null) {
                        cbHandler.post(runnable)
                    } else {
                        runnable.run()
                    }
                }

                // When both decoders are done, this draw is the last and cancel is posted.
                // Otherwise each decoder is asked for its next frame, and their arrival leads
                // through tryFinish to the next draw.
                if (primaryInitialized.get() && secondaryInitialized.get()) {
                    sendMessage(obtainMessage(5))
                    return true
                }
                primaryDecoder?.decodeNextFrame()
                secondaryDecoder?.decodeNextFrame()
            }
        }
        return true
    }

    /**
     * A side that is done decoding counts as always ready. When both sides are ready, both flags
     * are reset and one draw is posted, so each draw takes one frame from each active side. For
     * example, if the primary frame arrives first, only primaryFinished is set and nothing is
     * posted; the secondary frame then completes the pair.
     */
    fun tryFinish() {
        if (primaryInitialized.get()) {
            usesPrimaryDecoder()
            primaryFinished.compareAndSet(false, true)
        }
        if (secondaryInitialized.get()) {
            secondaryFinished.compareAndSet(false, true)
        }
        if (primaryFinished.get() && secondaryFinished.get()) {
            primaryFinished.compareAndSet(true, false)
            secondaryFinished.compareAndSet(true, false)
            sendMessage(obtainMessage(6))
        } else primaryFinished.get()
    }

    /**
     * Posts prepare unless both decoders have started; once they have, further calls do nothing.
     */
    fun startPlayback() {
        if (primaryStarted.get() && secondaryStarted.get()) return
        sendMessage(obtainMessage(1))
    }

    /**
     * Declared last so that every property initializer has run before the new thread can handle
     * the init message.
     */
    init {
        val handlerThread = HandlerThread("blend_filter_thread", Process.THREAD_PRIORITY_BACKGROUND)
            .apply { start() }
        renderThread = handlerThread
        sendMessage(obtainMessage(0))
    }
}
