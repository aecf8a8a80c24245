package app.player2;

import media.VideoSize;
import playback.PlaybackError;

/**
 * Low-level playback events raised by the player toward its views and adapters.
 */
public interface PlayerListener {
    void onFirstFrameRendered();

    void onPlaybackEnded();

    void onPlayWhenReadyChanged();

    void onPrepared();

    void onPlayerError(PlaybackError playerError);

    void onVideoSizeChanged(VideoSize videoSize);
}
