/*
 * Runnable that fires one fixed event on a GifConversionCallback, chosen by the kind code given to
 * the constructor.
 */
package app.album.task;

import app.action.GifConversionCallback;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final GifConversionCallback listener;

    public CallbackRunner(GifConversionCallback gifConversionCallback, int i) {
        super();
        this.kind = i;
        listener = gifConversionCallback;
    }

    @Override
    public final void run() {
        // Kind 0 means start and 1 means cancel; any other value, including negatives, reports
        // completion.
        switch(kind) {
            case 0: {
                listener.onStart();
                return;
            }
            case 1: {
                listener.onCancel();
                return;
            }
            default:
                listener.onComplete();
        }
    }
}
