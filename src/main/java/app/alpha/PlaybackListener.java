/*
 * Callbacks for errors with a fatal flag, readiness changes and each frame.
 */
package app.alpha;

public interface PlaybackListener {
    void onError(Throwable error, boolean isFatal);

    void onReadyChanged(boolean isReady);

    void onFrame(FrameInfo info);
}
