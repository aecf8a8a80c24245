package app.subscribe.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BindingHolder;

public final class ProgressBinding implements BindingHolder {
    public final ConstraintLayout rootView;
    public final ProgressBar progress;

    public ProgressBinding(ConstraintLayout root, ProgressBar progress) {
        this.rootView = root;
        this.progress = progress;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
