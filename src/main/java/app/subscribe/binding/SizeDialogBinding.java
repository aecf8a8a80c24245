/*
 * Holds the file size dialog's root and its four text views: the agreement toggle, the unlock and
 * allow buttons, and the tip text. It only stores the references it is given, with no lookup
 * logic.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** Binding of dialog_file_size: the agreement toggle, the unlock and allow buttons and the size tip. */
public final class SizeDialogBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView agreementCheck;
    public final AppCompatTextView unlockButton;
    public final AppCompatTextView allowButton;
    public final AppCompatTextView sizeTipsText;

    public SizeDialogBinding(ConstraintLayout rootView, AppCompatTextView agreementCheck,
            AppCompatTextView unlockButton, AppCompatTextView allowButton, AppCompatTextView sizeTipsText) {
        this.rootView = rootView;
        this.agreementCheck = agreementCheck;
        this.unlockButton = unlockButton;
        this.allowButton = allowButton;
        this.sizeTipsText = sizeTipsText;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
