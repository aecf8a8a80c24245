/*
 * On a TipsParams event, delivered on the main thread, dismisses event.base and then unregisters
 * itself through ViewUtils.
 */
package app.action;

import org.greenrobot.eventbus.ThreadMode;

import app.dialog.TipsParams;
import app.util2.ViewUtils;

public final class DismissEventSubscriber {
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TipsParams event) {
        event.base.dismiss();
        ViewUtils.unregister(this);
    }
}
