/*
 * Callbacks for player-level events: first frame, end of playback, play-when-ready changes,
 * preparation, errors and video size.
 */
package app.player2;

import com.google.android.exoplayer2.video.VideoSize;
import com.google.android.exoplayer2.PlaybackException;

public interface PlayerListener {
    void onFirstFrameRendered();

    void onPlaybackEnded();

    void onPlayWhenReadyChanged();

    void onPrepared();

    void onPlayerError(PlaybackException playerError);

    void onVideoSizeChanged(VideoSize videoSize);
}
