/*
 * Handles touches on the edit text. When the text can scroll, the listener keeps the parent scroll
 * view from taking over the gesture until the finger lifts. Otherwise a finger-down schedules
 * LayoutUpdateRunnable mode 2, which scrolls the title into view if the keyboard is open. Every
 * path returns false, so the edit text still receives each event itself.
 */
package app.ai.figure;

import android.view.MotionEvent;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.subscribe.binding.FigureBinding;

import com.torvitec.video.module.ai.figure.AIFigure2Activity;
import com.torvitec.video.utils.AppCompatRobotoEditText;

public final class ScrollTouchListener implements View.OnTouchListener {
    public final AIFigure2Activity activity;
    public final AppCompatRobotoEditText editText;

    public ScrollTouchListener(AppCompatRobotoEditText appCompatRobotoEditText, AIFigure2Activity aIFigure2Activity) {
        this.editText = appCompatRobotoEditText;
        this.activity = aIFigure2Activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = AIFigure2Activity.DEFAULT_MODE;
        if (this.editText.canScrollVertically(1) || this.editText.canScrollVertically(-1)) {
            // Let the edit text scroll itself while the finger is down
            view.getParent().requestDisallowInterceptTouchEvent(true);
            // Action 1 is ACTION_UP; on release the parent is allowed to intercept again.
            if (motionEvent.getAction() != 1) {
                return false;
            }
            view.getParent().requestDisallowInterceptTouchEvent(false);
            return false;
        }
        // Only ACTION_DOWN (0) schedules the scroll, so a drag posts it once, not once per move.
        if (motionEvent.getAction() != 0) {
            return false;
        }
        // The keyboard check runs 200 ms after the touch rather than at touch time, so it reads
        // the visible frame as it is by then.
        AIFigure2Activity aIFigure2Activity = this.activity;
        ViewBinding bindingHolder = aIFigure2Activity.binding;
        if (bindingHolder == null) {
            bindingHolder = null;
        }
        ((FigureBinding) bindingHolder).scrollView.postDelayed(new LayoutUpdateRunnable(aIFigure2Activity, 2), 200L);
        return false;
    }
}
