package player;

/**
 * The playback states ExoVideoTextureView passes on to its listener (TypedHolder kind 24 relays
 * them from the player).
 */
public interface PlaybackListener {
    void onPrepared();

    void onPlaying();

    void onPaused();

    void onProgress(long position, long duration);
}
