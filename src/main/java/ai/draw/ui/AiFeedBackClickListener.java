/*
 * Click callback for the AI feedback screen, chosen by kind. Kinds 0 and 1 both close the
 * activity. Any other kind submits feedback by launching AiFeedBackExitJob in the activity's
 * lifecycle scope, but only when a text field has content or at least one of three checkboxes is
 * checked.
 */
package ai.draw.ui;

import android.text.Editable;
import android.widget.CheckBox;

import androidx.lifecycle.LifecycleKt;

import app.subscribe.binding.ActivityAiFeedbackBinding;
import kotlinx.coroutines.BuildersKt;
import kotlin.text.StringsKt;

import com.torvitec.video.module.ai.draw.AiFeedBackActivity;

import java.util.Arrays;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

public final class AiFeedBackClickListener implements Function1 {
  public final int kind;
  public final AiFeedBackActivity activity;


  public AiFeedBackClickListener(AiFeedBackActivity activity, int kind) {
    this.kind = kind;
    this.activity = activity;
  }


  @Override
  public Object invoke(Object p0) {
        int i = AiFeedBackActivity.defaultFlags;
        switch (this.kind) {
            case 0:
                activity.finish();
                return Unit.INSTANCE;
            case 1:
                activity.finish();
                return Unit.INSTANCE;
            default:
                /*
                 * 任一输入框有文字, 或勾选了任一选项时才提交反馈, 否则不做处理
                 */
                boolean hasContent = hasText(((ActivityAiFeedbackBinding) activity.binding).firstInput.getText())
                    || hasText(((ActivityAiFeedbackBinding) activity.binding).secondInput.getText());
                // The checkboxes are inspected only when neither input has text, and the loop
                // stops at the first checked box.
                if (!hasContent) {
                    ActivityAiFeedbackBinding binding = (ActivityAiFeedbackBinding) activity.binding;
                    boolean anyChecked = false;
                    for (CheckBox box : Arrays.asList(binding.cbOption1, binding.cbOption2, binding.cbOption3)) {
                        if (box.isChecked()) {
                            anyChecked = true;
                            break;
                        }
                    }
                    if (!anyChecked) {
                        return Unit.INSTANCE;
                    }
                }
                // The job receives the activity and runs in its lifecycle scope, so it is
                // cancelled if the activity is destroyed first.
                BuildersKt.launch(LifecycleKt.getCoroutineScope(activity.getLifecycle()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AiFeedBackExitJob(activity));
                return Unit.INSTANCE;
        }
  }


  /** 文本为 null, 或非空且不全是空白字符时视为有内容 */
  private static boolean hasText(Editable text) {
        // Checking the length first skips the blank test for empty text; "  " has length 2 but is
        // blank, so it is not content, while " a" is.
        return text == null || (text.length() != 0 && !StringsKt.isBlank(text));
  }
}
