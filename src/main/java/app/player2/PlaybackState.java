/*
 * Offers four shared playback-state instances; with no fields, they differ only by identity and
 * are compared with ==.
 */
package app.player2;

public final class PlaybackState extends com.google.firebase.b_2 {
    public static final PlaybackState PLAYING = new PlaybackState();
    public static final PlaybackState PAUSED = new PlaybackState();
    public static final PlaybackState STOPPED = new PlaybackState();
    public static final PlaybackState BUFFERING = new PlaybackState();
}
