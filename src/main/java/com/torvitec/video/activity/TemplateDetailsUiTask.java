/*
 * Runnable that calls the activity's dismissLoadingOnMain and then invokes the callback with the
 * stored weak reference. Every action value, whether 0, 1 or any other, runs the same two steps in
 * that order.
 */
package com.torvitec.video.activity;

import java.lang.ref.WeakReference;

public final class TemplateDetailsUiTask implements Runnable {

    public final int action;

    public final TemplateDetailsCallback callback;

    public final TemplateDetailsActivity entrance;

    /**
     * Handed to the callback as is; this task never reads what it refers to.
     */
    public final WeakReference reference;

    public TemplateDetailsUiTask(TemplateDetailsActivity templateDetailsActivity, TemplateDetailsCallback templateDetailsCallback, WeakReference weakReference, int i) {
        this.action = i;
        this.entrance = templateDetailsActivity;
        this.callback = templateDetailsCallback;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                this.entrance.dismissLoadingOnMain();
                this.callback.invoke(this.reference);
                return;
            case 1:
                this.entrance.dismissLoadingOnMain();
                this.callback.invoke(this.reference);
                return;
            default:
                this.entrance.dismissLoadingOnMain();
                this.callback.invoke(this.reference);
                return;
        }
    }
}
