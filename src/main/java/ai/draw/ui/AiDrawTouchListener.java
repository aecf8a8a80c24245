package ai.draw.ui;

import android.view.MotionEvent;
import android.view.View;

import com.torvitec.video.activity.Main2Activity;
import com.torvitec.video.module.ai.draw.AIDrawActivity;
import com.torvitec.video.utils.AppCompatRobotoEditText;

import java.util.concurrent.atomic.AtomicReference;

import viewmodel.AiDrawViewModel;

/**
 * Touch listener whose behaviour is picked by kind. target is cast to a different type in each
 * branch, so kind and target must match.
 */
public final class AiDrawTouchListener implements View.OnTouchListener {

  public final int kind;
  public final Object target;



  @Override
  public boolean onTouch(View view, MotionEvent metaEvent) {
    // These equal the platform values of ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
    int actionDown = 0, actionUp = 1, actionCancel = 3;

    switch (this.kind) {
      case 0:
        int i = AIDrawActivity.defaultFlags;
        // Touches are kept from the parent only while the text box can scroll, so the text scrolls
        // inside the page. The parent is released again on ACTION_UP.
        if (((AppCompatRobotoEditText) target).canScrollVertically(1) ||
            ((AppCompatRobotoEditText) target).canScrollVertically(-1)) {

          view.getParent()
            .requestDisallowInterceptTouchEvent(true);
          if (metaEvent.getAction() == MotionEvent.ACTION_UP) {
            view.getParent()
              .requestDisallowInterceptTouchEvent(false);
          }
        }
        break;
      case 1:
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
        // The target's own touch handling decides whether the event is consumed, so clicks still
        // fire after the scale animation.
        return ((View) target).onTouchEvent(metaEvent);
      case 2:
        AtomicReference pendingFcmData = Main2Activity.pendingFcmData;
        break;
      default:
        AiDrawViewModel viewModel = (AiDrawViewModel) target;
        if (metaEvent.getAction() == actionUp) {
          long elapsed = System.currentTimeMillis() - viewModel.lastTouchTime;
          int delta = 300;
          // A negative elapsed time or a gap over 300 ms leaves clickEnabled false during
          // handleTouchUp. It is set back to true right after.
          if (elapsed < 0L || elapsed > delta) {
            viewModel.clickEnabled = false;
          }
          viewModel.handleTouchUp();
          viewModel.clickEnabled = true;
          viewModel.lastTouchTime = System.currentTimeMillis();
        }

    }
    return false;
  }


  public AiDrawTouchListener(int id, Object selfRef) {
    this.kind = id;
    this.target = selfRef;
  }

}
