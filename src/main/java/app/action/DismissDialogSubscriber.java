package app.action;

import app.dialog.TipsParams;
import app.util2.ViewUtils;

import org.greenrobot.eventbus.ThreadMode;

public final class DismissDialogSubscriber {
   /**
    * Closes the dialog carried by the first event, then unregisters itself.
    */
   @Ia.j_2(
      threadMode = ThreadMode.MAIN
   )
   public void onEvent(TipsParams event) {
      event.base.dismiss();
      ViewUtils.unregister(this);
   }
}
