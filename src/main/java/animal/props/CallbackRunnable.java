/*
 * Invokes one FFmpegProgressCallback method through a Runnable, chosen by mode: 0 calls onStart, 1
 * calls onComplete, and any other value calls onCancel. This lets the call be queued wherever a
 * Runnable is accepted, such as on a Handler.
 */
package animal.props;

import app.action.FFmpegProgressCallback;

public final class CallbackRunnable implements Runnable {
    public final FFmpegProgressCallback callbacks;
    public final int mode;

    public CallbackRunnable(FFmpegProgressCallback callbacks, int mode) {
        this.mode = mode;
        this.callbacks = callbacks;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                callbacks.onStart();
                return;
            case 1:
                callbacks.onComplete();
                return;
            default:
                callbacks.onCancel();
                return;
        }
    }
}
