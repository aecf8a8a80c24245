/*
 * For kind 0, this touch listener stops a scrollable edit text's parent from intercepting touches
 * while the text can scroll in either direction.
 */
package ai.draw.ui;

import android.view.MotionEvent;
import android.view.View;

import com.torvitec.video.module.ai.draw.AIDrawActivity;
import com.torvitec.video.utils.AppCompatRobotoEditText;

public final class AiDrawTouchListener implements View.OnTouchListener {

  public final int kind;
  public final Object target;



  @Override
  public boolean onTouch(View view, MotionEvent metaEvent) {
    int actionDown = 0, actionUp = 1, actionCancel = 3;

    switch (this.kind) {
      case 0:
        int i = AIDrawActivity.defaultFlags;
        // Interception is blocked only when the text can scroll up or down; a short text that fits
        // leaves the parent's scrolling alone.
        if (((AppCompatRobotoEditText) target).canScrollVertically(1) ||
            ((AppCompatRobotoEditText) target).canScrollVertically(-1)) {

          view.getParent()
            .requestDisallowInterceptTouchEvent(true);
          // On ACTION_UP the block is lifted again, so later gestures can reach the parent.
          if (metaEvent.getAction() == MotionEvent.ACTION_UP) {
            view.getParent()
              .requestDisallowInterceptTouchEvent(false);
          }
        }
        break;
    }
    // Returning false lets the edit text still handle the touch itself.
    return false;
  }


  public AiDrawTouchListener(int id, Object selfRef) {
    this.kind = id;
    this.target = selfRef;
  }

}
