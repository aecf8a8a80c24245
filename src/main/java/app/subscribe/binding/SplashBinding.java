package app.subscribe.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The layout activity_splash: the root and its loading bar (SplashBindingInflater checks the logo
 * and name views are there).
 */
public final class SplashBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout rootLayout;
    public final ProgressBar progress;
    public final ProgressBar progressBar;

    public SplashBinding(ConstraintLayout root, ProgressBar progressBar) {
        this.rootView = root;
        this.rootLayout = root;
        this.progress = progressBar;
        this.progressBar = progressBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
