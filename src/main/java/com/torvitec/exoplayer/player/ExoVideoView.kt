/*
 * A FrameLayout that hosts a PlayerEngine's playback view and sizes itself to the video's aspect
 * ratio. The constructor reads XML attributes, builds the engine with a PlayerTextureView and,
 * when auto-play is set, posts a VideoViewTask. Most setters do not act directly but forward
 * commands to the engine as PlayerEvent messages. onVideoSizeChanged computes the display ratio
 * and resize mode, applies a rotation transform to the texture view and requests layout, and
 * onMeasure then reshapes the view to that ratio. Progress updates are switched on and off through
 * an AtomicBoolean that guards posting and removing updateRunnable.
 */
package com.torvitec.exoplayer.player

import com.google.android.exoplayer2.video.VideoSize

import com.google.android.exoplayer2.PlaybackException

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.LifecycleOwner

import com.torvitec.exoplayer.R

import app.runner.TaskRunner

import app.helper.PlayerMediaSource

import java.util.concurrent.atomic.AtomicBoolean

import app.player2.PlayerCallback
import app.player2.PlayerEngine
import app.player2.PlayerEvent
import app.player2.PlayerException
import app.player2.PlayerListener
import app.player2.PlayerTextureView
import app.player2.ResizeMode
import app.player2.VideoViewTask

import version.info.DispatchingWrapper

import kotlin.math.abs

class ExoVideoView: FrameLayout, PlayerListener {

    private val tag = "ExoVideoView"

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0){

        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.playerAttrs)
        // The default 2 is read as an enum ordinal, and an ordinal matching no ResizeMode falls
        // back to RESIZE_MODE_FIXED_HEIGHT.
        val ordinal = typedArray.getInt(R.styleable.playerAttrs_resize_mode, 2)
        // Property initializers run before this constructor body, so this assignment and those to
        // autoResize and releaseOnPause replace the declared defaults.
        this.resizeMode = ResizeMode.values().find { it.ordinal == ordinal } ?: ResizeMode.RESIZE_MODE_FIXED_HEIGHT
        autoResize = typedArray.getBoolean(R.styleable.playerAttrs_auto_resize, true)
        val useController = typedArray.getBoolean(R.styleable.playerAttrs_use_controller, true)
        val fullScreen = typedArray.getBoolean(R.styleable.playerAttrs_full_screen, false)
        releaseOnPause = typedArray.getBoolean(R.styleable.playerAttrs_release_on_pause, false)
        val useHardDecoder = typedArray.getBoolean(R.styleable.playerAttrs_use_hard_decoder, true)
        val autoPlayer = typedArray.getBoolean(R.styleable.playerAttrs_auto_player, true)
        typedArray.recycle()

        // progressTicker is declared further down but is already initialized here, because
        // property initializers run before the secondary constructor body.
        player = PlayerEngine(context, useController, fullScreen, useHardDecoder, PlayerTextureView(context)).also {
            it.listener = progressTicker
        }

        if(autoPlayer){
            // Deferred with post, so the task runs after construction rather than inside the
            // constructor.
            this.post(VideoViewTask(this, 0))
        }

    }
    /**
     * Assigned once in the constructor. Because it is declared nullable, every method below checks
     * it before use.
     */
    @JvmField internal val player: PlayerEngine?
    @JvmField internal val releaseOnPause: Boolean

    /**
     * 播放器回调
     */
    var playerListener: PlayerCallback? = null
        /**
         * The setter is renamed for the JVM so that it does not clash with the explicit
         * setPlayerListener method below.
         */
        @JvmName("assignPlayerListener") set

    fun setPlayerListener(listener: PlayerCallback?) { playerListener = listener }

    /**
     * 视频宽高比例
     */
    private var videoRatio: Float = 0f
    /**
     * 缩放模式
     */
    var resizeMode: ResizeMode = ResizeMode.RESIZE_MODE_FIXED_HEIGHT
    var autoResize: Boolean = true
    /**
     * 进度更新 runnable
     */
    @JvmField internal val updateRunnable = TaskRunner(8, this)
    /**
     * 是否正在更新进度
     */
    internal val updating = AtomicBoolean(false)

    /**
     * 播放器事件监听
     */
    private val progressTicker = DispatchingWrapper(20, this)



    /**
     * 放入 activity / fragment 生命周期中
     */
    fun observeLifecycle(lifecycleOwner: LifecycleOwner){
        player?.let {
            // Registers the engine's surfaceListener so that it receives the owner's lifecycle
            // events.
            lifecycleOwner.lifecycle.addObserver(it.surfaceListener)
        }
    }

    /**
     * 获取Exo ID
     */
    fun getExoID(): Int {
        // Returns -1 when no engine exists.
        return player?.instanceId ?: -1
    }

    fun attachPlayView(){
        player?.let { engine ->
            val playView: View = engine.surfaceProvider
            // The view is added only when it is not already a child. It is first detached from any
            // other parent, because addView throws when a view already has one.
            if(indexOfChild(playView) == -1){
                playView.parent.takeIf { it != null }?.let {
                    if(it is ViewGroup){
                        it.removeView(playView)
                    }
                }
                addView(playView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT).apply {
                    gravity = Gravity.CENTER
                })
            }
        }
    }

    /**
     * 是否准备就绪：播放器 holder 存在且状态标记已设置
     */
    fun isPlayerReady(): Boolean {
        // Ready requires three things: an engine, a non-null playerHolder and the wasPlaying flag
        // set.
        return player != null && player.playerHolder.takeIf { it != null } != null && player.wasPlaying.get()
    }

    fun resetPlayer() {
        player.takeIf { it != null }?.also {
            // Pending surface_prepared, prepared and resume messages are dropped, matched by event
            // ordinal, so that those steps do not run after the reset posted below.
            arrayOf(PlayerEvent.surface_prepared, PlayerEvent.prepared, PlayerEvent.resume).forEach { event ->
                it.playbackHandler.takeIf { handler -> handler != null }?.let { hd ->
                    hd.removeMessages(event.ordinal, null)
                }
            }
            it.postMessage(PlayerEvent.reset)
        }
    }

    fun setSource(mediaSource: PlayerMediaSource) = setMedia(mediaSource)

    fun setMedia(mediaSource: PlayerMediaSource) {
        player.takeIf { it != null }?.also {
            // If either field is null, the call fails fast: the engine is notified with a
            // PlayerException and no set_media message is posted.
            if (mediaSource.url == null || mediaSource.source == null){
                //url /mediaSource error
                it.notifyResult(false, PlayerException(2, null))
                return
            }
            it.postMessage(PlayerEvent.set_media, mediaSource)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The ratio stays 0 until onVideoSizeChanged sets it, so the default measurement stands
        // until then.
        if(videoRatio <= 0){//宽高比为0
            return
        }
        var finalWidth: Int = measuredWidth
        var finalHeight:Int = measuredHeight

        // Example: a 1080x1920 view has viewRatio 0.5625, and a 16:9 video (1.778) gives diff ≈
        // 2.16, far past the 1% tolerance.
        val viewRatio: Float = finalWidth.toFloat() / finalHeight.toFloat()
        val diff = videoRatio / viewRatio - 1
        if(abs(diff) <= 0.01f){ //视图合理
            return
        }
        // Each mode keeps one measured side and derives the other from videoRatio, except ZOOM,
        // which keeps both.
        when(resizeMode){
            ResizeMode.RESIZE_MODE_ZOOM -> {
                //ignore
            }
            ResizeMode.RESIZE_MODE_FIXED_WIDTH -> {
                //进入宽度适应
                finalHeight = (finalWidth / videoRatio).toInt()//自适应
            }
            ResizeMode.RESIZE_MODE_FIXED_HEIGHT -> {
                //进入高度适应
                finalWidth = (finalHeight * videoRatio).toInt()
            }
            ResizeMode.RESIZE_MODE_FIT -> {
                // diff > 0 means the video is wider than the view, so FIT shrinks the height. For
                // example, width 1080 and ratio 1.778 give height 607.
                if(diff > 0){ //视图过高
                    finalHeight = (finalWidth / videoRatio).toInt()
                }else{//视图过宽
                    finalWidth = (finalHeight * videoRatio).toInt()//宽度自适应
                }
            }
            ResizeMode.RESIZE_MODE_FILL -> {
                // FILL grows the other side so the video covers the view. For example, height 1920
                // and ratio 1.778 give width 3413, wider than measured.
                if(diff > 0){//视图过高，但通过fill mode填充
                    finalWidth = (finalHeight * videoRatio).toInt()
                }else {//视图过宽
                    finalHeight = (finalWidth / videoRatio).toInt()
                }
            }
        }
        // Measures again with EXACTLY specs so the children, including the play view, are laid out
        // at the adjusted size.
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY)
        )
    }
    override fun onVideoSizeChanged(vSize: VideoSize) {
        val width = vSize.width
        val height = vSize.height
        // If either dimension is zero, the ratio falls back to 1.
        val videoRatio = if(width == 0 || height == 0){
            1f
        }else{
            // The ratio includes the pixel aspect ratio. For example, 1920x1080 with pixel ratio 1
            // gives 1.778, which becomes 0.5625 when the frame carries a 90 or 270 degree
            // rotation.
            val originSize = width * vSize.pixelWidthHeightRatio / height
            if(vSize.unappliedRotationDegrees == 90 || vSize.unappliedRotationDegrees == 270){
                1 / originSize
            }else{
                originSize
            }
        }
        val resizeMode: ResizeMode = if(autoResize){
            // In auto mode, ratios of 0.75 or more use FIT, and taller videos fix the height and
            // derive the width.
            if(videoRatio >= 0.75f){
                ResizeMode.RESIZE_MODE_FIT
            }else{
                ResizeMode.RESIZE_MODE_FIXED_HEIGHT
            }
        }else{
            this.resizeMode
        }

        val textureView = player?.surfaceProvider?.getPlayView()
        if (textureView is PlayerTextureView){
            val transformMatrix = Matrix() //空矩阵
            val viewWidth = textureView.width.toFloat()
            val viewHeight = textureView.height.toFloat()
            // Rotation is applied only when the view has a size and the frame carries unapplied
            // rotation. Otherwise the identity matrix clears any earlier transform.
            if (viewWidth != 0f && viewHeight != 0f && vSize.unappliedRotationDegrees != 0) {
                val pivotPointX: Float = viewWidth / 2
                val pivotPointY: Float = viewHeight / 2
                transformMatrix.postRotate(vSize.unappliedRotationDegrees.toFloat(), pivotPointX, pivotPointY)
                val originalRectF = RectF(0f, 0f, viewWidth, viewHeight)
                val transformedRectF = RectF()
                transformMatrix.mapRect(transformedRectF, originalRectF)
                // Scaling by the rotated bounds maps the content back onto the view. For example,
                // a 1080x1920 view rotated 90 degrees has bounds 1920x1080, giving scaleX 0.5625
                // and scaleY 1.778.
                val scaleX: Float = viewWidth / transformedRectF.width()
                val scaleY: Float = viewHeight / transformedRectF.height()
                transformMatrix.postScale(scaleX, scaleY, pivotPointX, pivotPointY)
            }
            textureView.setTransform(transformMatrix)
            // Layout is requested only on a change of ratio or mode, and only when the play view
            // is a PlayerTextureView.
            if(this.videoRatio != videoRatio || this.resizeMode != resizeMode){ //需要更新布局
                this.videoRatio = videoRatio
                this.resizeMode = resizeMode
                requestLayout()
            }
        }

    }

    /**
     * These PlayerListener callbacks do nothing in this view.
     */
    override fun onFirstFrameRendered() {

    }

    override fun onPlayWhenReadyChanged() {

    }

    override fun onPrepared(){

    }

    override fun onPlayerError(error: PlaybackException) {

    }

    override fun onPlaybackEnded() {

    }

    /**
     * 循环播放
     */
    fun setLoop(isLoop: Boolean){
        player.takeIf { it != null }?.also {
            it.postMessage(PlayerEvent.looping, isLoop)
        }
    }
    fun setMute(isMute: Boolean){
        player.takeIf { it != null }?.also {
            it.postMessage(PlayerEvent.mute, isMute)
        }
    }
    fun setPausedRelease(isPauseRlsPlayer: Boolean){
        player.takeIf { it != null }?.also {
            it.postMessage(PlayerEvent.paused_rls_player, isPauseRlsPlayer)
        }
    }
    fun setUpdateProcess(isUpdate: Boolean) {
        // compareAndSet succeeds only on a real state change, so this method never posts
        // updateRunnable twice. removeCallbacks cancels any pending run.
        if (updating.compareAndSet(!isUpdate, isUpdate)) {//状态变更后在主线程开始或停止更新
            if (isUpdate){
                this.post(updateRunnable)
            }else{
                removeCallbacks(updateRunnable)
            }
        }
    }

    fun setVideoAlpha(alpha: Float) {
        player.takeIf { it != null }?.also {
            // Unlike the setters above, this acts on the play view directly without posting a
            // message, and it is skipped when getPlayView returns null.
            it.surfaceProvider.getPlayView()?.alpha = alpha
        }

    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
