/*
 * Keeps the clear button in step with the edit text: after each change, afterTextChanged shows
 * clearTextView when the text is non-empty, and hides it when the text is empty or the Editable is
 * null; the other two callbacks do nothing.
 */
package app.ai.figure;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import app.subscribe.binding.FigureBinding;

import com.torvitec.video.module.ai.figure.AIFigure2Activity;

public final class ClearButtonTextWatcher implements TextWatcher {
    public final AIFigure2Activity activity;

    public ClearButtonTextWatcher(AIFigure2Activity aIFigure2Activity) {
        this.activity = aIFigure2Activity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        boolean z;
        ViewBinding bindingHolder = this.activity.binding;
        if (bindingHolder == null) {
            bindingHolder = null;
        }
        View view = ((FigureBinding) bindingHolder).clearTextView;
        if (editable != null) {
            String obj = editable.toString();
            if (obj != null && obj.length() > 0) {
                z = true;
                // Visibility 0 is VISIBLE and 8 is GONE, so a hidden button takes no layout space
                // and the row reflows around it.
                view.setVisibility(!z ? 8 : 0);
                return;
            }
        }
        z = false;
        view.setVisibility(!z ? 8 : 0);
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
