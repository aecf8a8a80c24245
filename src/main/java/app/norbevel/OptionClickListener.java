/*
 * Click handler for the gender dialog, where the type picks the role: 0 confirms the choice, 1
 * closes, and any other type toggles between the two options. Selection lives in the selected
 * state of the first and second option layouts. The toggle writes that state and confirm reads it,
 * so confirm reports whatever the last toggle left. Confirm and close both dismiss the fragment
 * with state loss allowed.
 */
package app.norbevel;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import analytics.AnalyticsEvent;

import com.torvitec.video.R;

import databinding.GenderDialogBinding;

import kotlin.Lazy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.util2.ViewUtils;

public final class OptionClickListener implements View.OnClickListener {
    public final int type;
    public final BodyGenderFragment fragment;

    public OptionClickListener(BodyGenderFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final int i = this.type;
        BodyGenderFragment fragment = this.fragment;
        switch (i) {
            case 0:
                // The selected state of the first option is what gets logged and handed to
                // onGenderSelected.
                boolean isSelect = ((GenderDialogBinding) fragment.binding).firstOptionLayout.isSelected();
                // Every field is set to an empty string before the real values, so category,
                // action, label, source and extra go out empty. value is overwritten just below.
                AnalyticsEvent analyticsArgs = new AnalyticsEvent();
                analyticsArgs.category = "";
                analyticsArgs.action = "";
                analyticsArgs.label = "";
                analyticsArgs.source = "";
                analyticsArgs.value = "";
                analyticsArgs.extra = "";
                analyticsArgs.count = "1";
                analyticsArgs.eventName = "c000_muscles_gender";
                analyticsArgs.value = isSelect ? "Male" : "Female";
                Unit unit = Unit.INSTANCE;
                analyticsArgs.send();
                Function1 function1 = fragment.onGenderSelected;
                if (function1 != null) {
                    // The callback is optional; when it is absent the choice is only logged.
                    function1.invoke(Boolean.valueOf(isSelect));
                }
                fragment.dismissAllowingStateLoss();
                return;
            case 1:
                Function0 function0 = fragment.onClose;
                if (function0 != null) {
                    function0.invoke();
                }
                fragment.dismissAllowingStateLoss();
                return;
            default:
                // z is true only for the btn_female view, so any other clicked view selects the
                // first option.
                boolean z = view.getId() == R.id.btn_female;
                ((GenderDialogBinding) fragment.binding).firstOptionLayout.setSelected(!z);
                ((GenderDialogBinding) fragment.binding).secondOptionLayout.setSelected(z);
                ((GenderDialogBinding) fragment.binding).firstOptionLayout.setBackgroundResource(!z ? R.drawable.bg_gender_selected_light : R.drawable.bg_gender_unselected_dark);
                ((GenderDialogBinding) fragment.binding).firstOptionIcon.setImageResource(!z ? R.drawable.ic_male_selected : R.drawable.ic_male_unselected);
                TextView textView = ((GenderDialogBinding) fragment.binding).firstOptionText;
                Lazy lazy = ViewUtils.lazyHolder;
                int parseColor;
                if (z) {
                    // Colors follow the selection: the selected label is opaque black and the
                    // other is partly transparent black. For example, a tap on btn_female dims the
                    // first option's text and gives it the dark unselected background and the
                    // unselected icon. The same tap lights the second option.
                    parseColor = Color.parseColor("#66000000");
                } else {
                    parseColor = Color.parseColor("#FF000000");
                }
                textView.setTextColor(parseColor);
                ((GenderDialogBinding) fragment.binding).secondOptionLayout.setBackgroundResource(z ? R.drawable.bg_gender_selected_light : R.drawable.bg_gender_unselected_dark);
                ((GenderDialogBinding) fragment.binding).secondOptionIcon.setImageResource(z ? R.drawable.ic_female_selected : R.drawable.ic_female_unselected);
                ((GenderDialogBinding) fragment.binding).secondOptionText.setTextColor(z ? Color.parseColor("#FF000000") : Color.parseColor("#66000000"));
                return;
        }
    }
}
