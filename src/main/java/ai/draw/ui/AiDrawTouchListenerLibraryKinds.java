// Branches of AiDrawTouchListener for kinds nothing in the app builds (kind 2 only from DispatchRunnableLibraryKinds), of another AI draw version (viewmodel.AiDrawViewModel is nowhere), kept out of the build.
package ai.draw.ui;

import android.view.MotionEvent;
import android.view.View;

import com.torvitec.video.activity.Main2Activity;
import com.torvitec.video.module.ai.draw.AIDrawActivity;
import com.torvitec.video.utils.AppCompatRobotoEditText;

import java.util.concurrent.atomic.AtomicReference;

import viewmodel.AiDrawViewModel;

/**
 * Touch handler whose behaviour is picked by kind; each branch casts target to the type that kind
 * needs.
 */
public final class AiDrawTouchListener implements View.OnTouchListener {
  public final int kind;
  public final Object target;

  @Override
  public boolean onTouch(View view, MotionEvent metaEvent) {
    // Raw MotionEvent action codes: ACTION_DOWN is 0, ACTION_UP is 1, ACTION_CANCEL is 3.
    int actionDown = 0, actionUp = 1, actionCancel = 3;
    switch (this.kind) {
      case 1:
        // Kind 1: a press shrinks the view to 90% over 150 ms; lifting or cancelling restores it
        // to full size.
        if (metaEvent.getAction() == actionDown) {
          ((View) target).animate().scaleX(0.9f)
            .scaleY(0.9f)
            .setDuration(150)
            .start();
        } else if (metaEvent.getAction() == actionUp || metaEvent.getAction() == actionCancel) {
          ((View) target).animate()
            .scaleX(1.0f)
            .scaleY(1.0f)
            .setDuration(150)
            .start();
        }
        // The view's own onTouchEvent result decides whether the touch is consumed, so its normal
        // click handling still runs.
        return ((View) target).onTouchEvent(metaEvent);
      case 2:
        AtomicReference pendingFcmData = Main2Activity.pendingFcmData;
        break;
      default:
        // Any kind other than 1 and 2 treats target as the view model and acts only on ACTION_UP.
        AiDrawViewModel viewModel = (AiDrawViewModel) target;
        if (metaEvent.getAction() == actionUp) {
          long elapsed = System.currentTimeMillis() - viewModel.lastTouchTime;
          int delta = 300;
          // If more than 300 ms passed since the last touch, or the gap is negative after a clock
          // change, clicks are disabled before handleTouchUp runs. For example, 450 ms disables
          // clicks, while 200 ms leaves the flag as it was.
          if (elapsed < 0L || elapsed > delta) {
            viewModel.clickEnabled = false;
          }
          viewModel.handleTouchUp();
          // Clicks are re-enabled and the time is stamped after handleTouchUp, so the next
          // ACTION_UP measures its gap from this one.
          viewModel.clickEnabled = true;
          viewModel.lastTouchTime = System.currentTimeMillis();
        }

    }
    // Every branch except kind 1 ends here with false, so the event is not consumed.
    return false;
  }
}
