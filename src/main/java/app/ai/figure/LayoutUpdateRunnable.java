/*
 * Runs one of three deferred layout actions on the figure screen, chosen by mode when the runnable
 * is posted to a view, as ScrollTouchListener does with mode 2. Mode 0 caps the widths of the two
 * title views from the root width and measured label text, then refreshes and starts collecting
 * the view model's style flow. Mode 1 scrolls the scroll view to its bottom. Any other mode
 * estimates the keyboard height from the window's visible frame and, if the keyboard is open,
 * scrolls so the first title sits at the top. Keyboard estimates share the static decorViewDelta
 * baseline across every instance.
 */
package app.ai.figure;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelKt;

import androidx.viewbinding.ViewBinding;
import app.dialog.BaseActivity;
import kotlin.math.MathKt;
import kotlinx.coroutines.BuildersKt;
import app.subscribe.binding.FigureBinding;
import com.blankj.utilcode.util.BarUtils;
import app.util2.ViewUtils;

import com.torvitec.video.module.ai.figure.AIFigure2Activity;
import com.torvitec.video.utils.AppCompatGradientMonumentTextView;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class LayoutUpdateRunnable implements Runnable {
    public final AIFigure2Activity activity;
    // 0: size the title rows, 1: scroll down, other: scroll to the title when the keyboard is open
    public final int mode;

    public LayoutUpdateRunnable(AIFigure2Activity aIFigure2Activity, int i) {
        this.mode = i;
        this.activity = aIFigure2Activity;
    }

    @Override
    public final void run() {
        ViewBinding bindingHolder = null;
        AIFigure2Activity aIFigure2Activity = this.activity;
        switch (this.mode) {
            case 0:
                int i = AIFigure2Activity.DEFAULT_MODE;
                ViewBinding bindingHolder2 = aIFigure2Activity.binding;
                if (bindingHolder2 == null) {
                    bindingHolder2 = null;
                }
                // The usable row width is the root's width less 32 dp; getWidth returns 0 before
                // layout, so this mode must run after the root has been measured.
                int width = ((FigureBinding) bindingHolder2).root.getWidth() - ViewUtils.dpToPxInContext(32, aIFigure2Activity);
                ViewBinding bindingHolder3 = aIFigure2Activity.binding;
                if (bindingHolder3 == null) {
                    bindingHolder3 = null;
                }
                int textWidth = MathKt.roundToInt(((FigureBinding) bindingHolder3).clearTextView.getPaint().measureText(aIFigure2Activity.getString(2131820574)));
                ViewBinding bindingHolder4 = aIFigure2Activity.binding;
                if (bindingHolder4 == null) {
                    bindingHolder4 = null;
                }
                AppCompatGradientMonumentTextView appCompatGradientMonumentTextView = ((FigureBinding) bindingHolder4).firstTitleView;
                int i2 = width - textWidth;
                int width2 = ((FigureBinding) bindingHolder4).titleIconView.getWidth();
                // Example: a 1080 px root at density 3 gives a width of 1080 - 96 = 984; with the
                // clear label measuring 150 px and a 60 px icon, the first title is capped at 984
                // - 150 - (15 + 60) = 759 px.
                appCompatGradientMonumentTextView.setMaxWidth(i2 - (ViewUtils.dpToPxInContext(5, aIFigure2Activity) + width2));
                ViewBinding bindingHolder5 = aIFigure2Activity.binding;
                if (bindingHolder5 == null) {
                    bindingHolder5 = null;
                }
                int textWidth2 = MathKt.roundToInt(((FigureBinding) bindingHolder5).secondLabelView.getPaint().measureText(aIFigure2Activity.getString(2131820598)));
                // The second title leaves room for its label plus 7 dp: with a width of 984, a 120
                // px label and density 3, the cap is 984 - (21 + 120) = 843 px.
                int i3 = width - (ViewUtils.dpToPxInContext(7, aIFigure2Activity) + textWidth2);
                ViewBinding bindingHolder6 = aIFigure2Activity.binding;
                if (bindingHolder6 == null) {
                    bindingHolder6 = null;
                }
                ((FigureBinding) bindingHolder6).secondTitleView.setMaxWidth(i3);
                BaseActivity.postRefresh(aIFigure2Activity);
                AIFigureViewModel viewModel = aIFigure2Activity.getViewModel();
                viewModel.getClass();
                // Collection runs in the view model's scope, so it outlives this runnable and
                // stops only when that scope is cancelled.
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiStyleFlowCollector(viewModel));
                return;
            case 1:
                int i4 = AIFigure2Activity.DEFAULT_MODE;
                ViewBinding bindingHolder8 = aIFigure2Activity.binding;
                // 130 is View.FOCUS_DOWN, so fullScroll moves to the bottom of the scroll view's
                // content.
                if (bindingHolder8 != null) {
                    bindingHolder = bindingHolder8;
                }
                ((FigureBinding) bindingHolder).scrollView.fullScroll(130);
                return;
            default:
                int i5 = AIFigure2Activity.DEFAULT_MODE;
                View decorView = aIFigure2Activity.getWindow().getDecorView();
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                Log.d("KeyboardUtils", "getDecorViewInvisibleHeight: " + (decorView.getBottom() - rect.bottom));
                // The gap between the decor view's bottom and the visible frame's bottom is the
                // hidden height: the keyboard plus any system bar area.
                int abs = Math.abs(decorView.getBottom() - rect.bottom);
                int statusBarHeight = BarUtils.getStatusBarHeight();
                // Heights up to the system bars count as the baseline, not as a keyboard
                if (abs <= BarUtils.getNavBarHeight() + statusBarHeight) {
                    // A small gap becomes the new baseline and reports no keyboard; for example,
                    // with 200 px of system bars, a 150 px gap sets decorViewDelta to 150.
                    decorViewDelta = abs;
                    abs = 0;
                } else {
                    // A larger gap has the baseline removed, so a later 900 px gap gives 900 - 150
                    // = 750 px of keyboard; if no small reading came first, the baseline is still
                    // 0.
                    abs -= decorViewDelta;
                }
                if (abs > 0) {
                    ViewBinding bindingHolder9 = aIFigure2Activity.binding;
                    if (bindingHolder9 == null) {
                        bindingHolder9 = null;
                    }
                    NestedScrollView nestedScrollView = ((FigureBinding) bindingHolder9).scrollView;
                    int top = ((FigureBinding) (bindingHolder9 != null ? bindingHolder9 : null)).firstTitleView.getTop();
                    // The offsets bring the horizontal scroll back to 0 and put the first title's
                    // top at the top of the viewport, animated rather than as a jump.
                    nestedScrollView.smoothScrollBy(0 - nestedScrollView.getScrollX(), top - nestedScrollView.getScrollY());
                    return;
                }
                return;
        }
    }

    /** The hidden height that only the system bars take, subtracted from later readings (KeyboardUtils' delta). */
    private static int decorViewDelta;
}
