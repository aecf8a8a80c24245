package helper;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;

import app.dispatch7.TaggedDispatcher;
import app.helper.PlayerMediaSource;
import player.PlaybackListener;
import surface.SurfaceCallback;

/**
 * The player of one ExoVideoTextureView. The view fills the fields (context, surface, media, the
 * looping/autoPlay/volume settings and the callbacks) before it calls prepare.
 */
public final class PlayerHolder {
    public Context context;
    public ExoPlayer simplePlayer;
    public PlayerMediaSource media;
    public Surface surface;
    public boolean looping;
    public boolean autoPlay;
    public float volume = 1;
    public boolean paused;
    public boolean playing;
    public PlaybackListener eventCallback;
    public TaggedDispatcher errorNotifier;
    public SurfaceCallback surfaceCallback;
    /** Relays the player's readiness and play/pause changes to eventCallback. */
    public final Player.Listener playerListener = new Player.Listener() {
        @Override
        public void onPlaybackStateChanged(int state) {
            if (state == Player.STATE_READY && eventCallback != null) {
                eventCallback.onPrepared();
            }
        }

        @Override
        public void onIsPlayingChanged(boolean isPlaying) {
            if (eventCallback == null) {
                return;
            }
            if (isPlaying) {
                eventCallback.onPlaying();
            } else {
                eventCallback.onPaused();
            }
        }
    };

    public PlayerHolder(Context context) {
        this.context = context;
    }

    /** TaskRunner kind 7 reads the player under this name. */
    public ExoPlayer getExoPlayer() {
        return simplePlayer;
    }

    /** Builds the player on first use and loads media into it; playback starts in playIfReady. */
    public void prepare() {
        if (media == null) {
            return;
        }
        if (simplePlayer == null) {
            simplePlayer = new ExoPlayer.Builder(context).build();
            simplePlayer.addListener(playerListener);
        }
        simplePlayer.setVideoSurface(surface);
        simplePlayer.setRepeatMode(looping ? Player.REPEAT_MODE_ONE : Player.REPEAT_MODE_OFF);
        simplePlayer.setVolume(volume);
        simplePlayer.setMediaItem(MediaItem.fromUri(Uri.parse(media.url)));
        simplePlayer.prepare();
    }

    /** Starts playback unless the owner paused it. */
    public void playIfReady() {
        if (simplePlayer != null && !paused) {
            playing = true;
            simplePlayer.setPlayWhenReady(true);
        }
    }

    public void pause() {
        paused = true;
        playing = false;
        if (simplePlayer != null) {
            simplePlayer.setPlayWhenReady(false);
        }
    }

    /** Undoes pause: playback goes on where it stopped. */
    public void restore() {
        paused = false;
        playIfReady();
    }
}
