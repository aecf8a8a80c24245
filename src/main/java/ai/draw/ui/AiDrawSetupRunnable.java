/*
 * Runs one of two setup actions on the AI drawing activity, chosen by kind. Kind 0 sets the prompt
 * field's filters and touch handling, then attaches click handlers to the flow layout, back icon,
 * question icon, clear button and generate button. Any other kind smoothly scrolls the page's
 * NestedScrollView back to its top-left corner. Both paths read views through the activity's
 * binding, which must already be set when run is called.
 */
package ai.draw.ui;

import android.text.InputFilter;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;

import app.subscribe.binding.ActivityAiDrawBinding;
import app.util2.ViewUtils;
import ui.click.ViewClickListener;

import com.torvitec.video.module.ai.draw.AIDrawActivity;
import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

public final class AiDrawSetupRunnable implements Runnable {

  public final int kind;
  public final AIDrawActivity activity;


  public AiDrawSetupRunnable(AIDrawActivity activity, int id) {
    this.kind = id;
    this.activity = activity;
  }


  @Override
  public void run() {
        int origin = 0;
        switch (this.kind) {
            case 0: {
                int i = AIDrawActivity.defaultFlags;
                AppCompatRobotoEditText editText = activity.getInputEditText();
                // setFilters replaces any existing filters, so afterwards the 500-character limit
                // and the invisible-character filter are the field's only filters.
                InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(500);
                editText.setFilters(
                    new InputFilter[]{
                        lengthFilter,
                        new InvisibleCharFilter()});

                // Lets the prompt field keep vertical drags while its text can scroll, instead of
                // the outer scroll view taking them.
                editText.setOnTouchListener(new AiDrawTouchListener(0, editText));
                ActivityAiDrawBinding binding = (ActivityAiDrawBinding) activity.binding;
                binding.flowLayout.setFlowLayoutOnClickListener(activity);
                binding = (ActivityAiDrawBinding) activity.binding;
                ((AppCompatRtlImageView) binding.titleBar.backIcon)
                    .setOnClickListener(new ViewClickListener(2, activity));
                binding = (ActivityAiDrawBinding) activity.binding;
                AppCompatImageView questionImg = binding.questionImage;
                {
                    // The kind values 0, 1 and 2 given here choose the hint, clear and generate
                    // branches of AiDrawClickHandler.
                    AiDrawClickHandler cont_1 = new AiDrawClickHandler(activity, 0);
                    ViewUtils.setClickAction(questionImg, cont_1);
                }
                binding = (ActivityAiDrawBinding) activity.binding;
                AppCompatRobotoTextView clearText = binding.clearButton;
                {
                    AiDrawClickHandler clear_2 = new AiDrawClickHandler(activity, 1);
                    ViewUtils.setClickAction(clearText, clear_2);
                }
                binding = (ActivityAiDrawBinding) activity.binding;
                AppCompatRobotoMediumTextView generateTv = binding.generateButton;
                {
                    AiDrawClickHandler gen2 = new AiDrawClickHandler(activity, 2);
                    ViewUtils.setClickAction(generateTv, gen2);
                }
                return;
            }

            default: {
                int i = AIDrawActivity.defaultFlags;
                ActivityAiDrawBinding binding = (ActivityAiDrawBinding) activity.binding;
                NestedScrollView scrollBar = binding.scrollView;
                // With origin 0 the deltas are the negated current offsets; for scrollX 0 and
                // scrollY 300 this calls smoothScrollBy(0, -300), which ends at the top.
                scrollBar.smoothScrollBy(origin - scrollBar.getScrollX(), origin - scrollBar.getScrollY());
            }
        }
  }
}
