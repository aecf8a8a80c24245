/*
 * Callbacks a player uses to report its lifecycle. Each one receives the reporting object as its
 * first argument, and onProgress also receives two long values.
 */
package app.player2;

public interface PlayerCallback {
    void onDestroy2(Object obj);

    void onEnded(Object obj);

    void onErrorOccurred(PlayerException playerException, Object obj);

    void onPauseChanged(Object obj, boolean z10);

    void onPrepared(Object obj);

    void onProgress(Object obj, long j10, long j11);

    void onStart2(Object obj);

    void onStop(Object obj);
}
