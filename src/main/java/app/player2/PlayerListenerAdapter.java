/*
 * Turns each PlayerListener callback into a PlayerEngine message, so player events are handled
 * through the engine's message path instead of in the callback. The error and size callbacks send
 * their payload object and pass 28. The other four send null and pass 30.
 */
package app.player2;

import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.PlaybackException;

public final class PlayerListenerAdapter implements PlayerListener {

    public final PlayerEngine player;

    public PlayerListenerAdapter(PlayerEngine player) {
        this.player = player;
    }

    @Override
    public final void onFirstFrameRendered() {
        PlayerEvent firstFrame = PlayerEvent.first_frame;
        PlayerEngine.postMessage(player, firstFrame, null, 0, 0, 30);
    }

    @Override
    public final void onPlaybackEnded() {
        PlayerEvent ended = PlayerEvent.ended;
        PlayerEngine.postMessage(player, ended, null, 0, 0, 30);
    }

    @Override
    public final void onPlayWhenReadyChanged() {
        PlayerEvent playWhenReady = PlayerEvent.play_when_ready;
        PlayerEngine.postMessage(player, playWhenReady, null, 0, 0, 30);
    }

    @Override
    public final void onPrepared() {
        PlayerEvent prepared = PlayerEvent.prepared;
        PlayerEngine.postMessage(player, prepared, null, 0, 0, 30);
    }

    @Override
    public final void onPlayerError(PlaybackException playerError) {
        PlayerEvent playerError2 = PlayerEvent.player_error;
        // The PlaybackException travels as the message object, so the handler gets the original
        // error.
        PlayerEngine.postMessage(player, playerError2, playerError, 0, 0, 28);
    }

    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        PlayerEvent videoSize2 = PlayerEvent.video_size;
        PlayerEngine.postMessage(player, videoSize2, videoSize, 0, 0, 28);
    }
}
