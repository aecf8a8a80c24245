/*
 * Handles a TipsParams event on the main thread by dismissing event.base, then passes itself to
 * ViewUtils.unregister.
 */
package app.action;

import app.dialog.TipsParams;
import app.util2.ViewUtils;

import org.greenrobot.eventbus.ThreadMode;

public final class DismissDialogSubscriber {
   @org.greenrobot.eventbus.Subscribe(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(TipsParams event) {
      event.base.dismiss();
      ViewUtils.unregister(this);
   }
}
