package helper;

/**
 * The playback states ExoVideoTextureView hands to its caller's listener (setOnStateListener).
 */
public interface StateListener {
    void onPrepared();

    void onRenderedFirstFrame();

    void onProgress(long position, long duration);

    void onPaused();

    void onComplete();
}
