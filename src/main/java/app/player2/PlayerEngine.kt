/*
 * Runs an ExoPlayer on its own background HandlerThread and drives it through messages. Callers
 * post PlayerEvent messages through postMessage, which starts or replaces the thread as needed and
 * rebinds the handler. handleMessage dispatches each message on its ordinal. Along the way it
 * moves the volatile state between PlaybackState, ReadyState, ToggleState (imported as Paused) and
 * IdleState values, and it creates, configures or releases the player kept in playerHolder. A
 * player is only built while surfaceProvider reports an attached surface, so media set earlier
 * waits in currentMedia until surface_prepared applies it. Results, progress and UI work are
 * posted back to the main looper through mainHandler.
 */
package app.player2

import com.google.android.exoplayer2.upstream.DefaultLoadErrorHandlingPolicy
import com.google.android.exoplayer2.upstream.RawResourceDataSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.drm.DefaultDrmSessionManagerProvider
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.MediaSource
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Message
import android.os.Process
import android.util.Patterns
import android.view.Surface
import androidx.camera.camera2.internal.k0_2
import androidx.camera.camera2.internal.r0_2
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import androidx.lifecycle.Lifecycle
import app.helper.PlayerMediaSource as ExoMedia
import com.google.firebase.b_2
import app.player2.ToggleState as Paused
import app.ad.manager.LifecycleEventDispatcher
import app.player.PlayerEventRelay
import app.constellation.DispatchRunnable
import app.ui.dispatch.UiTaskRunnable
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * playWhenReady picks the repeat mode (REPEAT_MODE_ALL when true, REPEAT_MODE_OFF when false) and
 * muted picks the volume (0 or 1). releaseWhenPaused decides whether the pause message with a
 * false flag releases the player. All three can be replaced later by the looping, mute and
 * paused_rls_player messages.
 */
internal class PlayerEngine(private val context: Context,
                            private var playWhenReady: Boolean,
                            private var muted: Boolean,
                            private var releaseWhenPaused: Boolean,
                            val surfaceProvider: PlayerTextureView) : PlayerApi,
    Handler.Callback {

    /**
     * Taken from a shared counter with incrementAndGet, so each engine gets a distinct, increasing
     * id; it becomes part of the playback thread name.
     */
    val instanceId = IdGenerator.sequence.incrementAndGet()
    /**
     * Null until the first postMessage. It is replaced whenever it is found dead or interrupted,
     * unless the engine is released. The stop, destroy and surface_destroy handlers quit and
     * interrupt it.
     */
    private var playbackThread: HandlerThread? = null
    /**
     * postMessage rebuilds this whenever its looper differs from the live thread's looper. Its
     * callback is this engine, so every message lands in handleMessage.
     */
    var playbackHandler: Handler? = null

    /**
     * Written only through setState, which runs from handleMessage on the playback thread, and
     * read by play() and resumePlayback; volatile makes each write visible to other threads.
     * PLAYING is also the value the stop, error and surface_destroy handlers reset to.
     */
    @Volatile
    private var state: b_2 = PlaybackState.PLAYING

    /**
     * Set true by play() and cleared by every notifyResult call.
     */
    private val isPreparing = AtomicBoolean(false)
    /**
     * Kept by setState so that it is true exactly while state is PlaybackState.STOPPED, the state
     * play() enters.
     */
    val wasPlaying = AtomicBoolean(false)
    /**
     * Set once by the destroy handler and never cleared. After that, postMessage starts no thread,
     * and the resume, stop and surface_destroy handlers do nothing.
     */
    val released = AtomicBoolean(false)
    /**
     * Set when play() runs before the surface is attached; resumePlayback consumes it in READY
     * state to start playback then.
     */
    private val pendingStart = AtomicBoolean(false)

    private val mainHandler = Handler(Looper.getMainLooper())
    @JvmField var listener: PlayerCallback? = null

    /**
     * The resume handler calls play() only when this is at least RESUMED; otherwise it pauses a
     * playing player.
     */
    val lifecycleState =
        AtomicReference(Lifecycle.State.INITIALIZED)

    /**
     * Media accepted while no surface was attached. It is cleared once setMedia can prepare it,
     * replayed by surface_prepared, and refilled from queuedMedia by surface_destroy.
     */
    private var currentMedia: ExoMedia? = null
    /**
     * Last media accepted by setMedia. It is used to skip a repeat of the same media while STOPPED
     * and to rebuild playback from Paused(false) when the player was released. The stop handler
     * clears it.
     */
    var queuedMedia: ExoMedia? = null

    val surfaceListener = LifecycleEventDispatcher(5, this)
    private val playerListener = PlayerListenerAdapter(this)

    /**
     * Null until createPlayer succeeds and again after releasePlayer or destroy. Every handler
     * that touches the player goes through a null check on this field, so messages that arrive
     * without a player are ignored.
     */
    @Volatile var playerHolder: r0_2? = null

    /**
     * Surface wrapper currently handed to the player. Released when replaced or when the player
     * is released.
     */
    private var videoSurface: Surface? = null

    /**
     * Registers this engine with the texture view. The destroy handler detaches it again by
     * setting surfaceProvider.controller to null.
     */
    init {
        surfaceProvider.setPlayerController(this)
    }

    /**
     * Reports a result to the main thread. It first clears isPreparing, then posts k0_2 carrying
     * the success flag, the error and this engine.
     */
    fun notifyResult(success: Boolean, error: PlayerException?) {
        isPreparing.set(false)
        if (error != null && error.code == 1) {
        }
        mainHandler.post(k0_2(3, error, this, success))
    }

    /**
     * The message's what is the event ordinal, which is why handleMessage compares against
     * ordinals. For example, postMessage(PlayerEvent.mute, true) sends what = mute.ordinal and obj
     * = true with no delay.
     */
    fun postMessage(
        event: PlayerEvent,
        payload: Any? = null,
        arg1: Int = 0,
        arg2: Int = 0,
        delayMs: Long = 0L
    ) {
        val msg = Message.obtain().apply {
            what = event.ordinal
            this.arg1 = arg1
            this.arg2 = arg2
            obj = payload
        }

        // The first message creates the thread lazily, unless the engine has been released.
        if (playbackThread == null && !released.get()) {
            startPlaybackThread(event.name + "_init")
        }

        // A thread that has been quit or interrupted is replaced by a fresh one, so the next
        // message after stop or surface_destroy runs on a new looper.
        if (playbackThread != null && (!playbackThread!!.isAlive || playbackThread!!.isInterrupted) && !released.get()) {
            startPlaybackThread(event.name + "re_init")
        }

        // Only a live thread is used. The handler is rebuilt only when it points at another
        // looper, so messages already queued on the current handler stay valid.
        playbackThread?.let { thread ->
            val liveThread = if (thread.isAlive && !thread.isInterrupted) thread else null
            if (liveThread != null && playbackHandler?.looper != liveThread.looper) {
                playbackHandler = Handler(liveThread.looper, this)
            }
        }

        // If the thread is not alive the message is dropped without error. After release, when no
        // thread was ever created, the !! throws and the catch drops the message.
        try {
            if (!playbackThread!!.isAlive || playbackThread!!.isInterrupted) {
                return
            }
            playbackHandler!!.sendMessageDelayed(msg, delayMs)
        } catch (ex: Exception) {
            // a message that cannot be delivered is dropped
        }
    }

    /**
     * The thread is named "exo-play-thread-" followed by instanceId and this engine's hashCode;
     * for instanceId 3 that gives "exo-play-thread-3-" plus the hash. The handler is built
     * afterwards in postMessage, once the started thread has a looper.
     */
    private fun startPlaybackThread(reason: String) {
        val invocationHashCode = hashCode()
        val threadName = "exo-play-thread-$instanceId-$invocationHashCode"

        val thread = HandlerThread(
            threadName,
            Process.THREAD_PRIORITY_BACKGROUND
        )
        thread.start()
        playbackThread = thread
    }

    /**
     * Builds the player and stores it in holder.v. It registers holder.Y, cast to
     * PlayerEventRelay, as a player listener and applies the current looping and mute flags, so
     * flags changed before the player existed still take effect. playerHolder is assigned only
     * after setup, so other code never sees a half-configured holder. On failure, PlayerException
     * code 3 is reported and playerHolder stays as it was.
     */
    private fun createPlayer() {
        try {
            val holder = r0_2(8)
            val exoPlayer = ExoPlayer.Builder(context).build()
            holder.v = exoPlayer

            val relay = holder.Y as PlayerEventRelay
            exoPlayer.addListener(relay)
            (holder.v as ExoPlayer).repeatMode = if (playWhenReady) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
            (holder.v as ExoPlayer).setVolume(if (muted) 0f else 1f)

            holder.X = playerListener
            playerHolder = holder

        } catch (ex: Exception) {
            notifyResult(false, PlayerException(3, ex))
        }
    }

    /**
     * Needs a player and an attached surface. In PLAYING or BUFFERING it hands holder.w, cast to a
     * nullable MediaSource, to the player and prepares it. In READY it plays only if a start was
     * deferred. Any other state does nothing.
     */
    private fun resumePlayback() {
        val holder = playerHolder
        if (holder == null || !surfaceProvider.attached.get()) {
            return
        }

        when (state) {
            PlaybackState.PLAYING,
            PlaybackState.BUFFERING -> {
                (holder.w as MediaSource?)?.let {
                    (holder.v as ExoPlayer).setMediaSource(it)
                    (holder.v as ExoPlayer).prepare()
                }
            }

            ReadyState.READY -> {
                if (pendingStart.compareAndSet(true, false)) {
                    play()
                }
            }
        }
    }

    /**
     * Calls B(), then clears the player's video surface before releasing the player, so the player
     * is detached before the Surface wrapper is released below. Finally it drops the holder and
     * the wrapper.
     */
    private fun releasePlayer() {
        playerHolder?.apply {
            B()
            val player = v as ExoPlayer
            player.clearVideoSurface()
            (v as ExoPlayer).release()
        }
        playerHolder = null
        videoSurface?.release()
        videoSurface = null

    }

    /**
     * Ignores media without a context or a source. isFirst is captured before any player is
     * created, so the duplicate check below applies only when a player already existed.
     */
    private fun setMedia(media: ExoMedia) {
        if (media.context != null && media.source != null) {
            val isFirst = playerHolder == null

            // Creates the player here only when a surface is attached. The view's texture is
            // wrapped in a new Surface, and any previous wrapper is released.
            if (playerHolder == null && surfaceProvider.attached.get()) {
                createPlayer()
                val surface = surfaceProvider.getSurface()
                surface?.let {
                    playerHolder?.apply {
                        val newSurface = Surface(it)
                        (v as ExoPlayer).setVideoSurface(newSurface)
                        videoSurface?.release()
                        videoSurface = newSurface
                    }
                }
            }

            // While STOPPED, resubmitting the same media (equal to queuedMedia, or with the
            // identical source object) returns early, so current playback is not rebuilt.
            if (!isFirst && state == PlaybackState.STOPPED) {
                if (queuedMedia != null) {
                    if (queuedMedia == media || queuedMedia!!.source === media.source) {
                        return
                    }
                }
            }

            queuedMedia = media
            currentMedia = media
            // If no player exists yet (surface not attached), this block is skipped and the media
            // waits in currentMedia.
            playerHolder?.apply {
                // When STOPPED, the state moves to BUFFERING and B() is called before holder.w is
                // replaced.
                if (state == PlaybackState.STOPPED) {
                    setState(PlaybackState.BUFFERING)
                    B()
                }
                val source = media.source
                val ownerContext: Context = media.context!!
                // A String that matches Patterns.WEB_URL uses the factory from e, and any other
                // String uses DefaultDataSource. An Int is read as a raw resource id. Any other type throws
                // IllegalStateException.
                w = when (source){
                    is String -> {
                        val factory: DataSource.Factory
                        val sourcePath: String = source
                        factory = if (Patterns.WEB_URL.matcher(sourcePath).matches()) {
                            DefaultHttpDataSource.Factory()
                        } else {
                            DefaultDataSource.Factory(ownerContext)
                        }

                        val extractorFactory = DefaultExtractorsFactory()
                        val drmProvider = DefaultDrmSessionManagerProvider()
                        val errorPolicy = DefaultLoadErrorHandlingPolicy()
                        val item = MediaItem.fromUri(source).apply { localConfiguration!! }
                        ProgressiveMediaSource.Factory(factory, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(errorPolicy).createMediaSource(
                            item,
                        )
                    }
                    is Int -> {
                        val factories = DefaultDataSource.Factory(ownerContext)
                        val extractorFactory = DefaultExtractorsFactory()
                        val drmProvider = DefaultDrmSessionManagerProvider()
                        val errorPolicy = DefaultLoadErrorHandlingPolicy()
                        val item = MediaItem.fromUri(RawResourceDataSource.buildRawResourceUri(source)).apply { localConfiguration!! }
                        ProgressiveMediaSource.Factory(factories, extractorFactory).setDrmSessionManagerProvider(drmProvider).setLoadErrorHandlingPolicy(errorPolicy).createMediaSource(
                            item,
                        )
                    }
                    else -> error("not support other media")
                }

                // Prepares right away only when the surface is attached. currentMedia is cleared
                // so surface_prepared does not apply the media again; resumePlayback prepares only
                // in PLAYING or BUFFERING.
                if (surfaceProvider.attached.get()) {
                    currentMedia = null
                    resumePlayback()
                }
            }
        }
    }

    /**
     * Acts only in READY or Paused states. Without an attached surface it records a deferred start
     * instead.
     */
    fun play() {
        if (state == ReadyState.READY || state is Paused) {
            if (!surfaceProvider.attached.get()) {
                // surface not attached yet: playback starts once it is
                pendingStart.set(true)
                return
            }

            // Clears any deferred start and marks preparing, which the next notifyResult clears.
            // It then sets playWhenReady and moves to STOPPED, which setState mirrors into
            // wasPlaying before the main-thread task is posted.
            pendingStart.compareAndSet(true, false)
            isPreparing.compareAndSet(false, true)
            playerHolder?.apply {
                (v as ExoPlayer).playWhenReady = true
            }

            setState(PlaybackState.STOPPED)
            mainHandler.post(PlayerEventTask(this, 0))
        }
    }

    /**
     * Cases that neither return nor match fall to the final return true, so every message counts
     * as handled.
     */
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
            PlayerEvent.init_player.ordinal -> {
                createPlayer()
                return true
            }

            // A null payload is ignored. From Idle or Paused the state becomes PLAYING so that
            // setMedia's resumePlayback prepares the new source.
            PlayerEvent.set_media.ordinal -> {
                if (msg.obj != null) {
                    when(state)
                    {
                        is IdleState ->{
                            setState(PlaybackState.PLAYING)
                        }
                        is Paused ->
                        {
                            setState(PlaybackState.PLAYING)
                        }
                    }
                    val media = msg.obj as ExoMedia
                    setMedia(media)
                    return true
                }
            }

            // Moves to READY and posts task 1. If the lifecycle is at least RESUMED it plays.
            // Otherwise it pauses a player that is actually playing and leaves the state READY.
            // For example, in STARTED with the player READY, playWhenReady true and no
            // suppression, playWhenReady becomes false.
            PlayerEvent.resume.ordinal ->
            {
                try {
                    if (!released.get()) {
                        mainHandler.post(PlayerEventTask(this, 1))
                        setState(ReadyState.READY)

                        if (lifecycleState.get().isAtLeast(Lifecycle.State.RESUMED)) {
                            play()
                            return true
                        }

                        playerHolder?.apply {
                            val player = v as ExoPlayer
                            var playing = false

                            // ready, set to play and not suppressed: the player is playing
                            if (player.playbackState == Player.STATE_READY && player.playWhenReady) {
                                playing = player.playbackSuppressionReason == Player.PLAYBACK_SUPPRESSION_REASON_NONE
                            }

                            if (playing) {
                                playerHolder?.apply {
                                    (v as ExoPlayer).playWhenReady = false
                                    return true
                                }
                            }
                        }
                    }
                } catch (ex: Exception) {
                    notifyResult(false, PlayerException(3, ex))
                }
            }

            // pause; with a false flag and releaseWhenPaused set the player is released
            8 -> {
                // Acts only from STOPPED. With a false flag and releaseWhenPaused set, the player
                // is released and success is reported; otherwise the player is just paused. Either
                // way the state becomes Paused(enabled) and UiTaskRunnable is posted.
                val enabled = msg.obj as Boolean
                if (state == PlaybackState.STOPPED) {
                    if (!enabled && releaseWhenPaused) {
                        releasePlayer()
                        notifyResult(true, null)
                    } else {
                        playerHolder?.apply {
                            (v as ExoPlayer).playWhenReady = false
                        }
                    }
                    setState(Paused(enabled))
                    mainHandler.post(UiTaskRunnable(this, enabled, 3))
                    return true
                }
            }

            // Needs a non-null payload. READY with a player plays. Paused plays only when its flag
            // and the requested flag are both true, or both false. With both false and no player,
            // queuedMedia is resubmitted from PLAYING so it is rebuilt and prepared. Mixed flags
            // do nothing. Idle with a player goes to PLAYING and prepares the held source.
            PlayerEvent.start.ordinal ->
            {
                if (msg.obj != null) {
                    when (state) {
                        is ReadyState -> {
                            playerHolder?.apply {
                                play()
                                return true
                            }
                        }

                        is Paused -> {
                            val pausedEnabled = (state as Paused).enabled
                            val requested = msg.obj as Boolean
                            if (pausedEnabled && requested) {
                                play()
                                return true
                            }
                            if (!pausedEnabled && !requested) {
                                playerHolder?.apply {
                                    play()
                                    return true
                                }
                                queuedMedia?.also {
                                    setState(PlaybackState.PLAYING)
                                    setMedia(it);
                                    return true
                                }
                            }
                        }

                        is IdleState -> {
                            playerHolder?.apply {
                                setState(PlaybackState.PLAYING)
                                resumePlayback()
                                return true
                            }
                        }
                        else -> {}
                    }
                }
            }

            // From STOPPED or Paused it stops the player and moves to BUFFERING. Task 2 is posted
            // only when leaving STOPPED. Exceptions are printed and swallowed.
            PlayerEvent.pause.ordinal -> {
                if (state == PlaybackState.STOPPED || state is Paused) {
                    val wasStopped = state == PlaybackState.STOPPED
                    try {
                        playerHolder?.apply {
                            val player = v as ExoPlayer
                            player.stop()
                        }
                        setState(PlaybackState.BUFFERING)
                        if (wasStopped) {
                            mainHandler.post(PlayerEventTask(this, 2))
                            return true
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
            }

            // The success flag reports whether the state was STOPPED or Paused. The engine then
            // resets to PLAYING, releases the player, forgets both media and quits the thread; the
            // next postMessage starts a new one.
            PlayerEvent.stop.ordinal -> {
                if (!released.get()) {
                    var wasPlaying = false
                    if (state == PlaybackState.STOPPED || state is Paused) {
                        wasPlaying = true
                    }
                    setState(PlaybackState.PLAYING)
                    releasePlayer()
                    currentMedia = null
                    queuedMedia = null
                    playbackThread?.let {
                        it.quit()
                        it.interrupt()
                    }
                    notifyResult(wasPlaying, null)
                    return true
                }
            }

            // Marks the engine released for good. From STOPPED the state first passes through
            // Paused(false), so the Paused branch stops the player before it is released. The
            // engine then detaches from the view and ends in PAUSED. Because released is set,
            // postMessage will not restart the thread quit below.
            PlayerEvent.destroy.ordinal -> {
                released.compareAndSet(false, true)
                playerHolder?.apply {
                    if (state == PlaybackState.STOPPED) {
                        (v as ExoPlayer).playWhenReady = false
                        setState(Paused(false))
                    }
                    if (state is Paused) {
                        val player = v as ExoPlayer
                        player.stop()
                        setState(PlaybackState.BUFFERING)
                    }

                    playerHolder?.apply {
                        (v as ExoPlayer).release()
                    }
                }
                playerHolder = null
                videoSurface?.release()
                videoSurface = null
                surfaceProvider.controller = null
                setState(PlaybackState.PAUSED)

                playbackThread?.let {
                    it.quit()
                    it.interrupt()
                    return true
                }
            }

            // The payload must be a SurfaceTexture. On API 26 and later, availability comes from
            // SurfaceTexture.isReleased; earlier versions fall back to the attached flag.
            PlayerEvent.surface_prepared.ordinal -> {
                val payload = msg.obj
                val available: Boolean
                if (payload != null) {
                    val texture = payload as SurfaceTexture
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val isReleased = texture.isReleased
                        available = !isReleased
                    } else {
                        available = surfaceProvider.attached.get()
                    }

                    if (available) {
                        // Creates the player if needed, then wraps the texture in a new Surface
                        // and releases the previous wrapper only after the player has switched to
                        // the new one.
                        if (playerHolder == null) {
                            createPlayer()
                        }
                        playerHolder?.apply {
                            val newSurface = Surface(texture)
                            (v as ExoPlayer).setVideoSurface(newSurface)
                            videoSurface?.release()
                            videoSurface = newSurface
                        }

                        // Applies media that arrived before the surface. Otherwise it resumes
                        // whatever the holder already has.
                        if (currentMedia != null) {
                            setMedia(currentMedia!!)
                            currentMedia = null
                            return true
                        }
                        resumePlayback()
                        return true
                    }
                }
            }

            // Releases the player and copies queuedMedia into currentMedia, so the next
            // surface_prepared rebuilds playback from PLAYING. The thread is quit and replaced by
            // the next postMessage.
            PlayerEvent.surface_destroy.ordinal -> {
                if (!released.get()) {
                    setState(PlaybackState.PLAYING)
                    releasePlayer()
                    currentMedia = queuedMedia
                    playbackThread?.let {
                        it.quit()
                        it.interrupt()
                        return true
                    }
                }
            }

            PlayerEvent.looping.ordinal -> {
                // The flag is stored even without a player; createPlayer applies it later.
                playWhenReady = msg.obj as Boolean
                playerHolder?.apply {
                    (v as ExoPlayer).setRepeatMode(
                        if (playWhenReady) Player.REPEAT_MODE_ALL else Player.REPEAT_MODE_OFF
                    )
                    return true
                }
            }

            PlayerEvent.mute.ordinal -> {
                // Stored even without a player, so createPlayer can apply the volume later.
                muted = msg.obj as Boolean
                playerHolder?.apply {
                    (v as ExoPlayer).setVolume(if (muted) 0f else 1f)
                    return true
                }
            }

            PlayerEvent.paused_rls_player.ordinal -> {
                // Read only by the pause handler that can release the player.
                releaseWhenPaused = msg.obj as Boolean
                return true
            }

            // Posts task 5, moves to Idle and reports success. The player in playerHolder is not
            // released here, and a later start message can resume it from IdleState.
            PlayerEvent.release_player.ordinal -> {
                mainHandler.post(PlayerEventTask(this, 5))

                setState(IdleState.IDLE);
                notifyResult(true, null)
                return true
            }

            // Forwards the payload to the main thread through DispatchRunnable.
            PlayerEvent.set_listener.ordinal -> {
                mainHandler.post(
                    DispatchRunnable(
                        28,
                        this,
                        msg.obj
                    )
                )
                return true
            }

            PlayerEvent.ready.ordinal -> {
                mainHandler.post(
                    PlayerEventTask(
                        this,
                        3
                    )
                )
                return true
            }

            PlayerEvent.buffer.ordinal -> {
                mainHandler.post(
                    PlayerEventTask(
                        this,
                        4
                    )
                )
                return true
            }

            // Resets to PLAYING and releases the player. The success flag is always true; the
            // error carries code 1 when the payload is a Throwable and is null otherwise.
            PlayerEvent.player_error.ordinal -> {
                setState(PlaybackState.PLAYING);
                releasePlayer()
                val payload = msg.obj
                val throwable = payload as? Throwable
                val wasPlaying = true
                notifyResult(
                    wasPlaying,
                    throwable?.let { PlayerException(1, it) }
                )
                return true
            }

            PlayerEvent.update_progress.ordinal -> {
                // Position and duration are read on the playback thread; both are -1 when no
                // player exists. Only the listener call is posted to the main thread.
                val pos = playerHolder?.let { (it.v as ExoPlayer).currentPosition } ?: -1L
                val duration = playerHolder?.let { (it.v as ExoPlayer).duration } ?: -1L

                mainHandler.post(
                    Runnable { listener?.onProgress(this, pos, duration) }
                )
            }
        }
        return true
    }

    /**
     * Keeps wasPlaying in step with state. Entering STOPPED sets it true, and any other state sets
     * it false; for example, STOPPED then Paused(true) gives true then false. compareAndSet leaves
     * it untouched when it already matches.
     */
    private fun setState(newState: b_2) {
        state = newState
        if (state == PlaybackState.STOPPED) {
            wasPlaying.compareAndSet(false, true)
        } else {
            wasPlaying.compareAndSet(true, false)
        }
    }

    companion object {
        /**
         * postMessage for Java callers; defaults (a bit mask of the arguments left at their
         * defaults) is not read, delayMs is 0.
         */
        @JvmStatic
        fun postMessage(engine: PlayerEngine, event: PlayerEvent, payload: Any?, arg1: Int, arg2: Int, defaults: Int) {
            engine.postMessage(event, payload, arg1, arg2)
        }
    }
}
