// Branches of PlayerEventRelay for kinds nothing in the app constructs: kind 0 (the alpha-video player library's ExoPlayer backend, app/player/ExoMediaPlayer.java, which stays out of the build), kind 1 (VideoSession) and the no-op ExoPlayer Player.Listener overrides and stubs, copies of library internals, kept out of the build.
package app.player;
import app.upload.AdInfo;
import app.dispatch7.TaggedDispatcher;
import session.VideoSession;
import views.VideoViewHolder;
import exo.DeviceDetails;
import exo.FunctionClassMatch;
import exo.MediaDetails;
import exo.MediaEntry;
import exo.PlaybackParams;
import exo.PlayerPosition;
import exo.TracksInfo;
import android.graphics.Matrix;
import android.graphics.RectF;
import com.torvitec.exoplayer.player.ExoAspectRatioView;
import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.google.android.exoplayer2.metadata.Metadata;
import java.util.List;
import text.CueBundle;
    /**
     * Each private handler here has an empty body, so calling any of them changes nothing. The
     * suffix names the side, player, session or dispatcher, that the event is grouped under.
     */
    private final void onSeekProcessedInPlayer() {}

    private final void onSeekProcessedInSession() {}

    private final void onLoadingChangedInPlayer(boolean isLoading) {}

    private final void onCuesInPlayer(CueBundle cues) {}

    private final void onLoadingChangedInSession(boolean isLoading) {}

    private final void onLoadingChangedInDispatcher(boolean isLoading) {}

    private final void onSizeChangedInPlayer(int width, int height) {}

    private final void onCueListChangedInPlayer(List cues) {}

    private final void onSizeChangedInSession(int width, int height) {}

    private final void onCuesInSession(CueBundle cues) {}

    private final void onSizeChangedInDispatcher(int width, int height) {}

    private final void onCueListChangedInSession(List cues) {}

    private final void onRepeatModeChangedInPlayer(int repeatMode) {}

    private final void onCuesInDispatcher(CueBundle cues) {}

    private final void onRepeatModeChangedInSession(int repeatMode) {}

    private final void onFunctionClassMatchInPlayer(FunctionClassMatch match) {}

    private final void onRepeatModeChangedInDispatcher(int repeatMode) {}

    private final void onFunctionClassMatchInSession(FunctionClassMatch match) {}

    private final void onTracksChangedInPlayer(TracksInfo tracks) {}

    private final void onFunctionClassMatchInDispatcher(FunctionClassMatch match) {}

    private final void onTracksChangedInSession(TracksInfo tracks) {}

    private final void onDeviceVolumeChangedInPlayer(int volume, boolean muted) {}

    private final void onTracksChangedInDispatcher(TracksInfo tracks) {}

    private final void onDeviceVolumeChangedInSession(int volume, boolean muted) {}

    private final void onVolumeChangedInPlayer(float volume) {}

    private final void onDeviceVolumeChangedInDispatcher(int volume, boolean muted) {}

    private final void onVolumeChangedInSession(float volume) {}

    private final void onShuffleModeChangedInPlayer(boolean shuffleModeEnabled) {}

    private final void onVolumeChangedInDispatcher(float volume) {}

    private final void onShuffleModeChangedInSession(boolean shuffleModeEnabled) {}

    private final void onShuffleModeChangedInDispatcher(boolean shuffleModeEnabled) {}

    private final void onSkipSilenceChangedInPlayer(boolean enabled) {}

    private final void onSkipSilenceChangedInSession(boolean enabled) {}

    private final void onSkipSilenceChangedInDispatcher(boolean enabled) {}

    /**
     * Media-entry, media-details and metadata handlers for every side are empty as well.
     */
    private final void onMediaEntryTransitionInPlayer(MediaEntry mediaEntry, int reason) {}

    private final void onMediaEntryTransitionInSession(MediaEntry mediaEntry, int reason) {}

    private final void onMediaEntryTransitionInDispatcher(MediaEntry mediaEntry, int reason) {}

    private final void onMediaDetailsChangedInPlayer(MediaDetails details) {}

    private final void onMediaDetailsChangedInSession(MediaDetails details) {}

    private final void onMediaDetailsChangedInDispatcher(MediaDetails details) {}

    private final void onMetadataInPlayer(Metadata metadata) {}

    private final void onDeviceInfoChangedInPlayer(DeviceDetails deviceInfo) {}

    private final void onMetadataInSession(Metadata metadata) {}

    private final void onMetadataInDispatcher(Metadata metadata) {}

    private final void onStateChangedInSession(int state, boolean playWhenReady) {}

    private final void onStateChangedInDispatcher(int state, boolean playWhenReady) {}

    private final void onParamsChangedInPlayer(PlaybackParams params) {}

    private final void onDeviceInfoChangedInSession(DeviceDetails deviceInfo) {}

    private final void onParamsChangedInSession(PlaybackParams params) {}

    private final void onParamsChangedInDispatcher(PlaybackParams params) {}

    private final void onPlaybackStateChangedInPlayer(int playbackState) {}

    private final void onPlaybackSuppressionReasonChangedInPlayer(int reason) {}

    private final void onPlaybackSuppressionReasonChangedInSession(int reason) {}

    private final void onPlaybackSuppressionReasonChangedInDispatcher(int reason) {}

    private final void onDeviceInfoChangedInDispatcher(DeviceDetails deviceInfo) {}

    /**
     * Error handlers for the three sides do nothing with the error they are given.
     */
    private final void onPlayerErrorChangedInPlayer(PlaybackError error) {}

    private final void onPlayerErrorChangedInSession(PlaybackError error) {}

    private final void onPlayerErrorChangedInDispatcher(PlaybackError error) {}

    private final void onPlayWhenReadyChangedInPlayer(int reason, boolean playWhenReady) {}

    private final void onPlayWhenReadyChangedInSession(int reason, boolean playWhenReady) {}

    private final void onPositionDiscontinuityInPlayer(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {}

    private final void onPositionDiscontinuityInSession(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {}

    private final void onCueListChangedInDispatcher(List cues) {}

    private final void onPositionDiscontinuityInDispatcher(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {}

    private final void onAudioSessionChangedInPlayer(int audioSessionId) {}

    private final void onAudioSessionChangedInSession(int audioSessionId) {}

    private final void onAudioSessionChangedInDispatcher(int audioSessionId) {}

    /**
     * Last of the empty private handlers.
     */
    private final void onSeekProcessedInDispatcher() {}
    /**
     * Each public override below switches on kind. Where the only case is 0 and it just breaks,
     * every kind returns with no effect.
     */
    @Override
    public final void onSizeChanged(int width, int height) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onParamsChanged(PlaybackParams params) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onPositionDiscontinuity(int reason, PlayerPosition oldPosition, PlayerPosition newPosition) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onLoadingChanged(boolean isLoading) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
            /**
             * For a VideoSession owner, fits the texture view to the new video size. Inside an
             * ExoAspectRatioView it updates the parent's aspect ratio and resize mode and rotates
             * the frame. Otherwise it scales the texture view directly with a matrix.
             */
            case 1: {
                VideoViewHolder exoVideoView = ((VideoSession) this.owner).textureHolder;
                // Until a texture holder is attached, size changes are ignored.
                if (exoVideoView != null) {
                    int videoWidth = videoSize.width;
                    ExoVideoTextureView textureView = (ExoVideoTextureView) exoVideoView.view;
                    boolean inAspectRatioView = textureView.getParent() instanceof ExoAspectRatioView;
                    int videoHeight = videoSize.height;
                    int rotationDegrees = videoSize.rotationDegrees;
                    float videoPixelRatio = videoSize.pixelRatio;
                    int videoResizeMode = 0;
                    if (inAspectRatioView) {
                        ExoAspectRatioView exoAspectRatioView = (ExoAspectRatioView) textureView.getParent();
                        int currentResizeMode = exoAspectRatioView.resizeMode;
                        float aspectRatio;
                        // A zero width or height falls back to ratio 1 instead of dividing by
                        // zero.
                        if (videoHeight == 0 || videoWidth == 0) {
                            aspectRatio = 1;
                        } else {
                            // Pixel aspect widens the frame: 1920x1080 at pixel ratio 1 gives
                            // about 1.78.
                            aspectRatio = (videoWidth * videoPixelRatio) / videoHeight;
                        }
                        // A quarter turn swaps width and height, so the ratio is inverted: 1.78
                        // becomes 0.5625.
                        if (rotationDegrees == 90 || rotationDegrees == 270) {
                            aspectRatio = 1 / aspectRatio;
                        }
                        if (exoAspectRatioView.autoResize) {
                            // Written as !(>= 0.75) so that a NaN ratio also selects mode 2. With
                            // autoResize, ratios below 0.75, such as 0.5625, get mode 2, and
                            // others keep mode 0.
                            if (!(aspectRatio >= 0.75f)) {
                                videoResizeMode = 2;
                            }
                        } else {
                            // Without autoResize the view's current resize mode is kept.
                            videoResizeMode = currentResizeMode;
                        }

                        ExoVideoTextureView videoTextureView = exoAspectRatioView.videoView;
                        Matrix matrix = new Matrix();
                        float videoViewWidth = videoTextureView.getWidth();
                        float videoViewHeight = videoTextureView.getHeight();
                        // An unlaid view, with width or height 0, keeps the identity matrix, which
                        // is still applied below.
                        if (videoViewWidth != 0 && videoViewHeight != 0) {
                            if (rotationDegrees != 0) {
                                float pivotX = videoViewWidth / 2;
                                float pivotY = videoViewHeight / 2;
                                matrix.postRotate(rotationDegrees, pivotX, pivotY);
                                RectF originalRect = new RectF(0, 0, videoViewWidth, videoViewHeight);
                                RectF rotatedRect = new RectF();
                                matrix.mapRect(rotatedRect, originalRect);
                                // The rotated bounds are mapped and scaled back to the view's box.
                                // For a 1000x500 view turned 90 degrees, the rotated rect is
                                // 500x1000, so the scale is 2 horizontally and 0.5 vertically.
                                matrix.postScale(videoViewWidth / rotatedRect.width(), videoViewHeight / rotatedRect.height(), pivotX, pivotY);
                            }
                        }
                        // Also set when there is no rotation, which resets any earlier transform
                        // to identity.
                        videoTextureView.setTransform(matrix);
                        // Relayout is requested only when the ratio or mode actually changes, so
                        // repeated size events with the same values cost no layout pass.
                        if (exoAspectRatioView.aspectRatio != aspectRatio || exoAspectRatioView.resizeMode != videoResizeMode) {
                            exoAspectRatioView.aspectRatio = aspectRatio;
                            exoAspectRatioView.resizeMode = videoResizeMode;
                            exoAspectRatioView.requestLayout();
                        }
                    } else {
                        int flags = ExoVideoTextureView.ZERO_FLAGS;
                        float aspectRatio;
                        if (videoHeight == 0 || videoWidth == 0) {
                            aspectRatio = 1;
                        } else {
                            aspectRatio = (videoWidth * videoPixelRatio) / videoHeight;
                        }
                        if (rotationDegrees == 90 || rotationDegrees == 270) {
                            aspectRatio = 1 / aspectRatio;
                        }
                        // Here, unlike the aspect-ratio branch, ratios of 0.75 or more select mode
                        // 1 and narrower ones stay at mode 0.
                        if (aspectRatio >= 0.75f) {
                            videoResizeMode = 1;
                        }
                        ExoVideoTextureView videoTextureView = textureView;
                        Matrix matrix = new Matrix();
                        float videoViewWidth = videoTextureView.getWidth();
                        float videoViewHeight = videoTextureView.getHeight();
                        // With an unlaid view nothing is set, so the previous transform stays.
                        if (videoViewWidth != 0 && videoViewHeight != 0) {
                            if (videoResizeMode == 0) {
                                float scaleX = videoViewWidth / videoWidth;
                                float scaleY = videoViewHeight / videoHeight;
                                float scale = Math.max(scaleX, scaleY);
                                // The texture view stretches the frame to its own size, and the
                                // matrix undoes that stretch and scales up by the larger factor,
                                // so the video covers the view. For a 1080x1920 view and 1920x1080
                                // video, scaleX is 0.5625 and scaleY about 1.78, giving an x
                                // factor of about 3.16 and a y factor of 1.
                                matrix.setScale(scale / scaleX, scale / scaleY, videoViewWidth / 2, videoViewHeight / 2);
                            } else {
                                float scaleX = videoViewWidth / videoWidth;
                                float scaleY = videoViewHeight / videoHeight;
                                float scale = Math.max(scaleX, scaleY);
                                // Mode 1 first maps the stretched frame back to its pixel size
                                // centred in the view, then scales it by the larger fit factor
                                // around the centre. The result also covers the view.
                                matrix.preTranslate((videoViewWidth - videoWidth) / 2, (videoViewHeight - videoHeight) / 2);
                                matrix.preScale(videoWidth / videoViewWidth, videoHeight / videoViewHeight);
                                matrix.postScale(scale, scale, videoViewWidth / 2, videoViewHeight / 2);
                            }
                            videoTextureView.setTransform(matrix);
                        }
                    }
                }
                break;
            }

            /**
             * For a VideoSession owner, tells its callback, if one is set, that the first frame
             * has rendered.
             */
            case 1: {
                TypedHolder typedHolder = ((VideoSession) this.owner).callback;
                if (typedHolder != null) {
                    typedHolder.onFirstFrame();
                }
                break;
            }

    @Override
    public final void onRepeatModeChanged(int repeatMode) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onFunctionClassMatch(FunctionClassMatch match) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onShuffleModeChanged(boolean shuffleModeEnabled) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onSeekProcessed() {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onDeviceInfoChanged(DeviceDetails deviceInfo) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onVolumeChanged(float volume) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onMediaDetailsChanged(MediaDetails details) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
            /**
             * For a VideoSession owner, state 2 reports buffering, state 4 marks completion and
             * may loop, and state 3 reports ready and may start playback. Any state is ignored
             * while the session has no player.
             */
            case 1: {
                VideoSession sessionController = (VideoSession) this.owner;
                if (playbackState == 2) {
                    // Buffering is reported only while the session is playing and has a callback.
                    if (sessionController.player != null && ((sessionController.callback != null) && sessionController.playing)) {
                        sessionController.callback.onBuffering();
                    }
                } else if (playbackState == 4) {
                    if (sessionController.player != null) {
                        // playing is captured before it is cleared, so a looping session restarts
                        // only if it was playing and was not paused by the user.
                        boolean wasPlaying = sessionController.playing;
                        sessionController.completed = true;
                        sessionController.playing = false;
                        if (sessionController.callback != null) {
                            sessionController.callback.onComplete();
                        }
                        if (sessionController.looping && wasPlaying && !sessionController.userPaused) {
                            sessionController.play();
                        }
                    }
                } else if (playbackState == 3 && (sessionController.player != null)) {
                    if (sessionController.callback != null) {
                        sessionController.callback.onReady();
                    }
                    // autoStart starts playback on ready unless the user has paused.
                    if (sessionController.autoStart && !sessionController.userPaused) {
                        sessionController.play();
                    }
                    // The flags are set after play(), marking the session as playing when the
                    // player will play or autoStart is on.
                    if (sessionController.player.getPlayWhenReady() || sessionController.autoStart) {
                        sessionController.playing = true;
                        sessionController.completed = false;
                    }
                }
                break;
            }

    @Override
    public final void onTracksChanged(TracksInfo tracks) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onMetadata(Metadata metadata) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
            case 1: {
                // For a VideoSession owner, hands its errorListener, when set, a fresh AdInfo
                // through attachSurface.
                TaggedDispatcher proposalCollector = ((VideoSession) this.owner).errorListener;
                if (proposalCollector != null) {
                    proposalCollector.attachSurface(new AdInfo());
                }
                break;
            }

    @Override
    public final void onCues(CueBundle cues) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onDeviceVolumeChanged(int volume, boolean muted) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onPlayerErrorChanged(PlaybackError error) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onPlaybackSuppressionReasonChanged(int reason) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onAudioSessionChanged(int audioSessionId) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onMediaEntryTransition(MediaEntry mediaEntry, int reason) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    @Override
    public final void onSkipSilenceChanged(boolean enabled) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
    /**
     * Like the other overrides here, every kind returns without effect.
     */
    @Override
    public final void onCueListChanged(List cues) {
        switch (kind) {
            case 0: {
                break;
            }
        }
    }
import app.ui.tasks.AlphaHolder;
import app.data.CameraHost;
import version.info.DispatchingWrapper;
import app.util.Dispatcher;
import app.core.TypedHolder;
import android.util.Log;
import overlay.AlphaOverlayView;
    /**
     * For kind 0 the owner is an ExoMediaPlayer. Ready with playWhenReady posts event 3 to the
     * ready host's AlphaHolder, and state 4 pauses playback through the owner's wrapper.
     */
    @Override
    public final void onPlayerStateChanged(boolean playWhenReady, int state) {
        switch (kind) {
            case 0: {
                ExoMediaPlayer owner = (ExoMediaPlayer) this.owner;
                // getClass() throws NullPointerException when owner is null, so a missing owner
                // fails here before any state is read.
                owner.getClass();
                if (state == 3) {
                    if (playWhenReady) {
                        CameraHost cameraHost = owner.readyHost;
                        if (cameraHost != null) {
                            ((AlphaHolder) cameraHost.delegate).post(AlphaHolder.createEvent(3, null));
                        }
                    }
                } else if (state == 4) {
                    DispatchingWrapper dispatchingWrapper = owner.playbackWrapper;
                    if (dispatchingWrapper != null) {
                        dispatchingWrapper.pausePlayback();
                    }
                }

                break;
            }
        }
    }

            case 0: {
                ExoMediaPlayer owner = (ExoMediaPlayer) this.owner;
                owner.getClass();
                // Stores the video size on the player owner for later use.
                owner.videoWidth = videoSize.width;
                owner.videoHeight = videoSize.height;
                break;
            }

            case 0: {
                // For kind 0, passes the first rendered frame on to the AlphaHolder's overlay
                // view, when a frame holder is set.
                TypedHolder typedHolder = ((ExoMediaPlayer) this.owner).frameHolder;
                if (typedHolder != null) {
                    AlphaHolder alphaHolder = ((AlphaHolder) typedHolder.payload);
                    ((AlphaOverlayView) alphaHolder.overlayView).onFirstFrameRendered();
                }
                break;
            }

            /**
             * Kinds 0 and 1 both ignore this event.
             */
            case 0:
            case 1: {
                break;
            }

            case 0: {
                break;
            }

            case 0: {
                ExoMediaPlayer owner = (ExoMediaPlayer) this.owner;
                owner.getClass();
                error.getMessage();
                // The error is handled only when an error dispatcher is set. With a data source
                // present, reporter must be non-null, because getClass() throws on null before
                // handleError runs.
                Dispatcher dispatcher = owner.errorDispatcher;
                if (dispatcher != null) {
                    Log.getStackTraceString(error);
                    AlphaHolder alphaHolder = (AlphaHolder) dispatcher.target;
                    if (alphaHolder.dataSource != null) {
                        alphaHolder.reporter.getClass();
                    }
                    alphaHolder.handleError();
                }
                break;
            }

