/*
 * Binds a two-button confirm layout. bind finds the confirm button, then the cancel button, and
 * builds the binding only when both exist. Otherwise it throws a NullPointerException naming the
 * id that was not found.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of layout bind_confirm: a confirm and a cancel button.
 */
public final class ConfirmBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView btnConfirm;
    public final AppCompatTextView btnCancel;

    public ConfirmBinding(ConstraintLayout root, AppCompatTextView btnConfirm, AppCompatTextView btnCancel) {
        this.rootView = root;
        this.btnConfirm = btnConfirm;
        this.btnCancel = btnCancel;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ConfirmBinding bind(View view) {
        // Checked first, so when both buttons are absent the message names btn_confirm.
        int missingId = R.id.btn_confirm;
        AppCompatTextView btnConfirm = ViewBindings.findChildViewById(view, missingId);
        if (btnConfirm != null) {
            missingId = R.id.btn_cancel;
            AppCompatTextView btnCancel = ViewBindings.findChildViewById(view, missingId);
            if (btnCancel != null) {
                // The root must be a ConstraintLayout or the cast throws ClassCastException.
                return new ConfirmBinding((ConstraintLayout) view, btnConfirm, btnCancel);
            }
        }
        // missingId still holds whichever id was being searched when a lookup returned null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
