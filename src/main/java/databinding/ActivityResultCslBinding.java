/*
 * Holds the constellation result content, as a nested binding, together with the scroll view
 * around it. Only the constructor fills it, and getRoot returns the outer ConstraintLayout rather
 * than the scroll view.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of layout activity_result_csl (built by ResultBindingFactory): the result content inside
 * its scroll view.
 */
public final class ActivityResultCslBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Nested binding of the result content, not a view.
     */
    public final ResultContentBinding content;
    public final NestedScrollView scrollView;

    public ActivityResultCslBinding(ConstraintLayout rootView, ResultContentBinding content, NestedScrollView scrollView) {
        this.rootView = rootView;
        this.content = content;
        this.scrollView = scrollView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
