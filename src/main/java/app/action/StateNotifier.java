/*
 * Delivers one lifecycle event to an FFmpegProgressCallback when run, for posting to a Handler.
 */
package app.action;

public final class StateNotifier implements Runnable {
    /**
     * 0 calls onCancel, 1 calls onStart, and any other value calls onComplete, the same numbering
     * as ProgressListenerNotifier.
     */
    public final int mode;
    public final FFmpegProgressCallback listener;

    public StateNotifier(FFmpegProgressCallback listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                listener.onCancel();
                return;
            case 1:
                listener.onStart();
                return;
            default:
                listener.onComplete();
                return;
        }
    }
}
