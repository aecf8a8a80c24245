/*
 * Delivers one lifecycle event to a GifConversionCallback when run, so that callers can post it to
 * a Handler.
 */
package app.action;

public final class CallbackStateNotifier implements Runnable {
    /**
     * 0 calls onStart, 1 calls onComplete, and any other value calls onCancel.
     */
    public final int mode;
    public final GifConversionCallback listener;

    public CallbackStateNotifier(GifConversionCallback listener, int mode) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                listener.onStart();
                return;
            case 1:
                listener.onComplete();
                return;
            default:
                listener.onCancel();
                return;
        }
    }
}
