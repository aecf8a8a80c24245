/*
 * Decodes the first video track of a source with MediaCodec onto outputSurface, running all work
 * on a dedicated HandlerThread. Messages drive it: 2 runs prepare, 3 runs decodeLoop only after a
 * successful prepare and only once, and 4 sets stopped and releases everything. decodeLoop takes a
 * permit from frameSemaphore before each step. Steps that produce no frame return their own
 * permit, while a rendered frame is reported through listener.onFrame and waits for an outside
 * releaseFrame call, which paces decoding to the consumer.
 */
package app.alpha

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.view.Surface
import java.io.File
import java.util.concurrent.Semaphore
import java.util.concurrent.atomic.AtomicBoolean

class VideoDecoder(val context: Context, val listener: PlaybackListener) : Handler.Callback {

    /**
     * running guards decodeLoop against a second entry, prepared records whether message 2
     * succeeded, and stopped ends the decode loop.
     */
    val running = AtomicBoolean(false)//原子变量
    val prepared = AtomicBoolean(false)//原子变量
    val stopped = AtomicBoolean(false)//原子变量


    var outputSurface: Surface? = null
    var dataSource: String? = null
        set(value) {
            field = value
        }

    var decoder: MediaCodec? = null
    var decodeThread: HandlerThread? = null

    var extractor: MediaExtractor? = null

    var handler: Handler? = null

    /**
     * The Handler is bound to the started thread's looper, so handleMessage runs there and not on
     * the caller's thread.
     */
    init {
        // 视频解码线程
        val thread = HandlerThread("alpha_decode_thread", Thread.MAX_PRIORITY)
        thread.start()
        handler = Handler(thread.looper, this)
        decodeThread = thread
    }


    // base info or data about video(frames,frame-rate...)
    var frameRate = 30
    var frameCount = 0
    var mimeType = ""
    var durationUs = 0L

    fun prepare() {
        val mediaExtractor = MediaExtractor()
        extractor = mediaExtractor
        // A null source becomes Unit, so neither branch matches and no data source is set; a path
        // to a missing file also sets nothing.
        val dataSource = this.dataSource ?: Unit
        if (dataSource is String && File(dataSource).exists()) {
            mediaExtractor.setDataSource(dataSource)
        } else if (dataSource is Int) {
            val descriptor = context.resources.openRawResourceFd(dataSource)
            mediaExtractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.declaredLength)
        }
        val count = mediaExtractor.trackCount
        var videoIndex = -1
        // Takes the first track whose MIME type starts with "video/"; with no such track, prepare
        // throws.
        for (i: Int in 0..count - 1) {
            val format = mediaExtractor.getTrackFormat(i)
            if (format?.getString(MediaFormat.KEY_MIME)?.startsWith("video/") == true) {
                videoIndex = i
                break
            }
        }
        if (videoIndex < 0) {
            throw RuntimeException("no video track found in:${this.dataSource ?: Unit}")
        }
        mediaExtractor.selectTrack(videoIndex)
        val format = mediaExtractor.getTrackFormat(videoIndex)
        extractor = mediaExtractor
        format ?: throw IllegalArgumentException("video format is null!!!")
        //初始化视频数据
        format.getInteger(MediaFormat.KEY_WIDTH)
        format.getInteger(MediaFormat.KEY_HEIGHT)
        mimeType = format.getString(MediaFormat.KEY_MIME) ?: ""
        if (format.containsKey(MediaFormat.KEY_ROTATION)) {
            format.getInteger(MediaFormat.KEY_ROTATION)
        }
        try {
            if (format.containsKey(MediaFormat.KEY_FRAME_RATE)) {
                val keyFrameRate = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    format.getNumber(MediaFormat.KEY_FRAME_RATE)!!.toInt()
                } else {
                    format.getInteger(MediaFormat.KEY_FRAME_RATE)
                }
                frameRate = if (keyFrameRate > 0) keyFrameRate else 30
            }
        } catch (e: Throwable) {
            // ignored
        }
        try {
            durationUs = format.getLong(MediaFormat.KEY_DURATION)
        } catch (e: Throwable) {
            // ignored
        }
        try {
            if (format.containsKey(MediaFormat.KEY_I_FRAME_INTERVAL)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    format.getNumber(MediaFormat.KEY_I_FRAME_INTERVAL)
                } else {
                    format.getInteger(MediaFormat.KEY_I_FRAME_INTERVAL)
                }
            }
        } catch (e: Throwable) {
            // ignored
        }
        try {
            if (format.containsKey("frame-count")) {
                frameCount = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    format.getNumber("frame-count")!!.toInt()
                } else {
                    format.getInteger("frame-count")
                }
            }
        } catch (e: Throwable) {
            // ignored
        }
        if (frameCount <= 0) {
            // Estimated from the duration when the container gives no count: 2,000,000 µs at 25
            // fps gives 2000 ms / 40 ms = 50 frames.
            frameCount = (durationUs.toFloat() / 1000 / (1000.0f / frameRate)).toInt()
        }
        val codec = MediaCodec.createDecoderByType(mimeType)
        decoder = codec
        codec ?: throw IllegalArgumentException("media codec is null!!!")
        // outputSurface must be set before prepare, because configure binds it as the render
        // target.
        codec.configure(format, outputSurface, null, 0)
    }

    /**
     * Stops the codec only if decoding started. Releasing the codec and the extractor happens in
     * separate try blocks, so a failure in one still lets the other and the thread shutdown run.
     * Calling it a second time finds both fields null.
     */
    fun release() {
        if (running.get()) {
            try {
                decoder?.stop()
            } catch (e: Throwable) {
                // ignored
            }
            running.lazySet(false)
        }
        try {
            decoder?.release()
            decoder = null
        } catch (e: Throwable) {
            // ignored
        }
        try {
            extractor?.release()
            extractor = null
        } catch (e: Throwable) {
            // ignored
        }
        // The decoder is done once released: its thread stops after the queued messages.
        decodeThread?.quitSafely()
    }

    /**
     * One permit, so the first loop step runs without waiting.
     */
    val frameSemaphore = Semaphore(1)
    fun releaseFrame() {
        try {
            frameSemaphore.release(1)
        } catch (e: Throwable) {
            e.toString()
        }
    }

    fun sendMessage(message: Message) {
        // Messages are dropped once the thread has quit, for example after release.
        val handler = decodeThread ?: return
        if (handler.isAlive.not() || handler.isInterrupted) {
            return
        }
        val runner = this.handler ?: Handler(handler.looper, this).also { this.handler = it }
        runner.sendMessageDelayed(message, 0L)
    }

    fun decodeLoop() {
        val listener = listener
        val stopFlag = stopped
        // Both fields exist only after a successful prepare.
        val start = decoder ?: throw IllegalArgumentException("start media codec is null !!!")
        val mediaExtractor = extractor ?: throw IllegalArgumentException("extractor is null !!!")
        val bufferInfo = MediaCodec.BufferInfo()
        var curIndex = 0
        var didEnd = false
        var inputEnd = false
        //开始解码
        start.start()
        val inTimeout = 10000L
        val outTimeout = 10000L
        // The loop ends at end of stream or when stopped is set.
        while (didEnd.not() && stopFlag.get().not() && stopped.get().not()) {
            // 等待信号量许可后再解码下一帧
            try {
                // Blocks until a permit is free. An interrupt is swallowed and the step goes on.
                frameSemaphore.acquire(1)
            } catch (e: Throwable) {
                e.toString()
            }
            if (stopped.get()) {
                break
            }

            // The input side feeds samples until the extractor has none left, then queues one
            // empty buffer flagged end-of-stream and stops feeding.
            if (inputEnd.not()) {
                val inputIndex = start.dequeueInputBuffer(inTimeout)
                // inputIndex >= 0 代表获取成功
                if (inputIndex >= 0) {
                    val frame = start.getInputBuffer(inputIndex)
                    // A null input buffer is treated like the end of the samples.
                    val size = frame?.let { mediaExtractor.readSampleData(it, 0) } ?: -1
                    if (size < 0) {
                        start.queueInputBuffer(inputIndex, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM)
                        inputEnd = true
                    } else {
                        // The sample time becomes the buffer's presentation time.
                        start.queueInputBuffer(inputIndex, 0, size, mediaExtractor.sampleTime, 0)
                        mediaExtractor.advance()
                    }
                }
            }
            // 从video decoder 输出流至现在的 outputIndex.
            when(val outputIndex = start.dequeueOutputBuffer(bufferInfo, outTimeout)){
                // No frame came out, so the permit is returned here and the next step runs without
                // waiting for the consumer.
                MediaCodec.INFO_TRY_AGAIN_LATER -> releaseFrame()
                MediaCodec.INFO_OUTPUT_FORMAT_CHANGED -> start.outputFormat.toString().apply { releaseFrame() }
                MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED -> releaseFrame()
                else -> {
                    //从解码器的输出队列中 成功获得 bufferInfo
                    if (outputIndex >= 0) {
                        // All decoded frames have been rendered, we can stop playing now
                        if (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM != 0) {
                            didEnd = true
                        }
                        // 释放输出缓冲区，size 不为 0 时渲染到 surface
                        start.releaseOutputBuffer(outputIndex, bufferInfo.size != 0)
                        // curIndex counts every output buffer from 0, including an empty final
                        // one. The permit is not returned here, so the next step waits for
                        // releaseFrame from outside.
                        listener.onFrame(FrameInfo(curIndex))
                        curIndex++
                        if (didEnd) {
                            // At end of stream the permit is returned and the codec, extractor and
                            // thread are released, so the loop exits on its next check.
                            releaseFrame()
                            release()
                        }
                    }
                    else releaseFrame()
                }
            }
        }
        // Reports whether the loop ended through stopped rather than end of stream.
        listener.onReadyChanged(stopped.get())
    }

    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            // prepare
            2 -> {
                // On failure the codec and extractor are released and nulled, so a later prepare
                // starts fresh. onError is called in both cases, with a null error on success.
                val err = try {
                    prepare()
                    prepared.set(true)
                    null
                } catch (err: Throwable) {
                    prepared.set(false)
                    decoder?.release()
                    decoder = null
                    extractor?.release()
                    extractor = null
                    err
                }
                listener.onError(err, prepared.get())
            }

            // decode
            3 -> {
                // start decoding only if prepared and not already running
                if (prepared.get() && running.compareAndSet(false, true)) {
                    try {
                        decodeLoop()
                    } catch (err: Throwable) {
                        prepared.set(false)
                        release()
                        // A decode failure clears prepared, so later decode messages are ignored.
                        listener.onError(err, prepared.get())
                    }
                }
            }
            // stop
            4 -> {
                stopped.compareAndSet(false, true)
                release()
            }

            else -> return true
        }
        return true
    }

    companion object {
        fun obtainMessage(what: Int): Message {
            // Messages come from the shared pool with only what set; obj is cleared.
            return Message.obtain().also {
                it.what = what
                it.obj = null
            }
        }
    }
}
