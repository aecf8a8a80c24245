/*
 * Runnable that refreshes the purchase info of the given SettingActivity when it runs.
 */
package com.torvitec.video.activity;

public final class SettingActionRunnable implements Runnable {
    public final int action;
    public final SettingActivity activity;

    public SettingActionRunnable(SettingActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        SettingActivity activity = this.activity;
        // Both branches call refreshPurchaseInfo, so an action of 0 and any other value give the
        // same result.
        if(this.action != 0) {
            activity.refreshPurchaseInfo();
        }
        else {
            activity.refreshPurchaseInfo();
        }
    }
}
