package app.subscribe.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ProgressBinding implements ViewBinding {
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
