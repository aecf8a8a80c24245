/*
 * Wraps a ConstraintLayout root and the single CSLResultView inside it. bind finds that view by
 * result_view and throws if it is absent, and getRoot returns the root.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.constellation.CSLResultView;

/**
 * Binding of layout layout_result_content: the constellation result view.
 */
public final class ResultContentBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final CSLResultView resultView;

    public ResultContentBinding(ConstraintLayout rootView, CSLResultView resultView) {
        this.rootView = rootView;
        this.resultView = resultView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ResultContentBinding bind(View view) {
        // With one lookup, a miss always reports result_view, and the root is cast to
        // ConstraintLayout only after the view is found.
        int missingId = R.id.result_view;
        CSLResultView resultView = ViewBindings.findChildViewById(view, missingId);
        if (resultView != null) {
            return new ResultContentBinding((ConstraintLayout) view, resultView);
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
