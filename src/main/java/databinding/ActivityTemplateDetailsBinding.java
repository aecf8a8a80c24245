/*
 * Wraps the template details page, giving typed fields for its ten children. Both inflate
 * overloads inflate the same layout and call bind. bind looks the children up from one id array in
 * a loop and stops at the first absent one with an exception naming it. The casts at the end rely
 * on the array order matching the constructor's parameter order.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of activity_template_details, the template page: the template pager, its top and bottom
 * bars, the progress of a template download, the spinning disc and the "use" button container.
 */
public final class ActivityTemplateDetailsBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView recyclerView;
    public final View topBar;
    public final ImageView backButton;
    public final TextView titleBar;
    public final View bottomBar;
    public final View progressLayout;
    public final ProgressBar progressBar;
    public final View actionLayout;
    public final ImageView discView;
    public final View loadingContainer;

    public ActivityTemplateDetailsBinding(ConstraintLayout root, RecyclerView recyclerView, View topBar, ImageView backButton,
            TextView titleBar, View bottomBar, View progressLayout, ProgressBar progressBar, View actionLayout,
            ImageView discView, View loadingContainer) {
        this.rootView = root;
        this.recyclerView = recyclerView;
        this.topBar = topBar;
        this.backButton = backButton;
        this.titleBar = titleBar;
        this.bottomBar = bottomBar;
        this.progressLayout = progressLayout;
        this.progressBar = progressBar;
        this.actionLayout = actionLayout;
        this.discView = discView;
        this.loadingContainer = loadingContainer;
    }

    public static ActivityTemplateDetailsBinding inflate(LayoutInflater inflater) {
        // With a null parent the inflater has no parent to build LayoutParams from, so the root's
        // layout_ attributes are not applied here.
        return bind(inflater.inflate(R.layout.activity_template_details, null, false));
    }

    public static ActivityTemplateDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can create LayoutParams for the root.
        // Attaching is left to the explicit addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_template_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityTemplateDetailsBinding bind(View view) {
        // Index i in ids is the slot that views[i] fills, and the constructor call reads the slots
        // by index, so adding or reordering an id means changing the casts below to match.
        int[] ids = {R.id.recycler_view, R.id.top_bar, R.id.back_button, R.id.title_bar, R.id.bottom_bar,
                R.id.progress_layout, R.id.progress_bar, R.id.action_layout, R.id.disc_view, R.id.loading_container};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // Lookups run in array order and the loop throws on the first null. For example, with
            // progress_bar absent, the first six ids resolve and the error names index 6,
            // progress_bar.
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new ActivityTemplateDetailsBinding((ConstraintLayout) view, (RecyclerView) views[0], views[1],
                (ImageView) views[2], (TextView) views[3], views[4], views[5], (ProgressBar) views[6], views[7],
                (ImageView) views[8], views[9]);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
