package app.player;

import app.player2.PlayerListener;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;

import androidx.camera.camera2.internal.r0_2;

/**
 * Relays player events to one of three owners, chosen by kind: 0 casts owner to ExoMediaPlayer, 1
 * to VideoSession, and any other value to r0_2. The owner passed in must match its kind, or the
 * first callback that casts it throws ClassCastException. Callbacks whose switch holds only an
 * empty case 0 do nothing for any kind. Kinds 0 and 1 are in PlayerEventRelayLibraryKinds, out of
 * the build with their owners; the app builds kind 2 (r0_2's relay).
 */
public final class PlayerEventRelay implements Player.Listener {
    public final int kind;
    public final Object owner;

    public PlayerEventRelay(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kind 0 only records the size for getVideoSize. Kind 1 lays out the texture view. Any other
     * kind forwards the size unchanged.
     */
    @Override
    public final void onVideoSizeChanged(VideoSize videoSize) {
        switch (kind) {
            default: {
                r0_2 functionClassDispatcher = (r0_2) this.owner;
                functionClassDispatcher.getClass();
                // The listener is read from X on every event, so replacing it takes effect on the
                // next callback. A null listener silently drops the event.
                PlayerListener listener = (PlayerListener) functionClassDispatcher.X;
                if (listener != null) {
                    listener.onVideoSizeChanged(videoSize);
                }
                break;
            }
        }
    }

    /**
     * Kind 0 notifies the overlay of the AlphaHolder held in frameHolder. Kind 1 notifies the
     * session callback. In each case nothing happens while the holder is null.
     */
    @Override
    public final void onRenderedFirstFrame() {
        switch (kind) {
            default: {
                r0_2 functionClassDispatcher = (r0_2) this.owner;
                functionClassDispatcher.getClass();
                PlayerListener listener = (PlayerListener) functionClassDispatcher.X;
                if (listener != null) {
                    listener.onFirstFrameRendered();
                }
                break;
            }
        }
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        switch (kind) {
            default: {
                r0_2 functionClassDispatcher = (r0_2) this.owner;
                functionClassDispatcher.getClass();
                // Only the combination of playWhenReady true and reason 1 is forwarded. Every
                // other change is ignored.
                if (playWhenReady && reason == 1) {
                    PlayerListener listener = (PlayerListener) functionClassDispatcher.X;
                    if (listener != null) {
                        listener.onPlayWhenReadyChanged();
                    }
                }
                break;
            }
        }
    }

    /**
     * Kinds 0 and other map states 3 and 4 to callbacks. Kind 1 also keeps the session flags in
     * step, and only while a player is attached.
     */
    @Override
    public final void onPlaybackStateChanged(int playbackState) {
        switch (kind) {
            default: {
                r0_2 functionClassDispatcher = (r0_2) this.owner;
                functionClassDispatcher.getClass();
                if (playbackState == 3) {
                    PlayerListener listener = (PlayerListener) functionClassDispatcher.X;
                    if (listener != null) {
                        listener.onPrepared();
                    }
                } else if (playbackState == 4) {
                    PlayerListener listener = (PlayerListener) functionClassDispatcher.X;
                    if (listener != null) {
                        listener.onPlaybackEnded();
                    }
                }
                break;
            }
        }
    }

    /**
     * Kind 0 hands the error to the AlphaHolder behind errorDispatcher, and does nothing while
     * that dispatcher is null.
     */
    @Override
    public final void onPlayerError(PlaybackException error) {
        switch (kind) {
            default: {
                r0_2 functionClassDispatcher = (r0_2) this.owner;
                functionClassDispatcher.getClass();
                PlayerListener listener = (PlayerListener) functionClassDispatcher.X;
                if (listener != null) {
                    listener.onPlayerError(error);
                }
                break;
            }
        }
    }

}
