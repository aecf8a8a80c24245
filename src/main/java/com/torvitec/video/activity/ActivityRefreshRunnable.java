/*
 * Wraps a SaveVideoSuccessActivity call in a Runnable: whatever type code it was built with,
 * running it calls the activity's loadMedia once.
 */
package com.torvitec.video.activity;

public final class ActivityRefreshRunnable implements Runnable {
    public final int type;
    public final SaveVideoSuccessActivity activity;

    public ActivityRefreshRunnable(SaveVideoSuccessActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SaveVideoSuccessActivity activity = this.activity;
        // Both branches do the same thing, so type 0 and any other value behave the same; giving a
        // type different behavior needs its own branch here.
        switch (type) {
            case 0:
                {
                    int marker = SaveVideoSuccessActivity.companionMarker;
                    activity.loadMedia();
                    return;
                }
            default:
                {
                    int marker = SaveVideoSuccessActivity.companionMarker;
                    activity.loadMedia();
                    return;
                }
        }
    }
}
