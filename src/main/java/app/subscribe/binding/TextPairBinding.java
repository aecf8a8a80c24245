/*
 * Pairs a ConstraintLayout root with two text views supplied by the caller; the constructor's
 * titleView argument is stored as firstText, and getRoot returns the root.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TextPairBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    public TextPairBinding(ConstraintLayout root, AppCompatTextView titleView, AppCompatTextView secondText) {
        this.rootView = root;
        this.firstText = titleView;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
