/*
 * Delivers one lifecycle event to an FfmpegCallback when run, for posting to a Handler.
 */
package app.action;

import app.funny.cartoon.FfmpegCallback;

public final class ProgressListenerNotifier implements Runnable {
    /**
     * 0 calls onCancel, 1 calls onStart, and any other value calls onComplete;
     * FfmpegCallbackAdapter passes 2 for completion.
     */
    public final int mode;
    public final FfmpegCallback listener;

    public ProgressListenerNotifier(FfmpegCallback listener, int mode) {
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
