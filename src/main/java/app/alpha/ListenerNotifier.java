/*
 * Runnable that tells the current FrameListener of a BlendFilterRenderer to cancel or to finish,
 * chosen by which constructor built it.
 */
package app.alpha;

import app.frame.FrameListener;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ListenerNotifier implements Runnable {
    /**
     * Mode 1 makes run call finish on the listener.
     */
    public ListenerNotifier(BlendFilterRenderer owner) {
        this.mode = 1;
        this.owner = owner;
    }

    /**
     * Mode 0 makes run call cancel on the listener.
     */
    public ListenerNotifier(BlendFilterRenderer owner, Throwable error) {
        this.mode = 0;
        this.owner = owner;
    }

    public final void run() {
        switch (this.mode) {
            case 0: {
                BlendFilterRenderer owner = this.owner;
                // The listener is fetched when run executes, not at construction, and a null
                // listener makes run do nothing.
                FrameListener listener = owner.getListener();
                if (listener != null) {
                    new AtomicBoolean(false).get();
                    listener.cancel();
                    return;
                }
                return;
            }
            default: {
                BlendFilterRenderer owner = this.owner;
                FrameListener listener = owner.getListener();
                if (listener != null) {
                    listener.finish();
                    return;
                }
                return;
            }
        }
    }

    public final BlendFilterRenderer owner;
    public final int mode;
}
