/*
 * Holds the dialog's three views as final fields, each set once by the constructor and never
 * reassigned; getRoot hands back the constraint root for ViewBinding callers.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.utils.AppCompatRobotoTextView;

/** Binding of dialog_action (the reward retain dialog): the unlock and confirm buttons. */
public final class ActionDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRobotoTextView unlockButton;
    public final AppCompatRobotoTextView confirmButton;

    public ActionDialogBinding(ConstraintLayout rootView, AppCompatRobotoTextView unlockButton,
            AppCompatRobotoTextView confirmButton) {
        this.rootView = rootView;
        this.unlockButton = unlockButton;
        this.confirmButton = confirmButton;
    }

    /**
     * Declared to return a plain View, so callers needing ConstraintLayout methods read rootView
     * directly.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
