/*
 * Holds a ConstraintLayout root with a progress bar, a progress text and a tip text. Both
 * constructors end in the four-argument one, which stores the bar in progress and progressBar
 * alike, so the two fields always refer to the same view. bind requires all three children and
 * throws on the first one missing.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

public final class ProgressBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar progress;
    public final ProgressBar progressBar;
    public final AppCompatTextView tvProgress;
    public final AppCompatTextView tvTips;

    /**
     * Delegates with null texts, so tvProgress and tvTips are null for any binding built this way.
     */
    public ProgressBinding(ConstraintLayout root, ProgressBar progress) {
        this(root, progress, null, null);
    }

    /**
     * The layout bind_progress: a bar, its percentage and a tip text.
     */
    public ProgressBinding(ConstraintLayout root, ProgressBar progressBar, AppCompatTextView tvProgress,
            AppCompatTextView tvTips) {
        this.rootView = root;
        this.progress = progressBar;
        this.progressBar = progressBar;
        this.tvProgress = tvProgress;
        this.tvTips = tvTips;
    }

    /**
     * Binds bind_progress; throws a NullPointerException naming the first missing view.
     */
    public static ProgressBinding bind(View view) {
        // missingId moves to each id just before its lookup, so the final throw names exactly the
        // view that was not found; with the bar and the progress text present but no tips view, it
        // reports R.id.tv_tips.
        int missingId = R.id.progress_bar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, missingId);
        if (progressBar != null) {
            missingId = R.id.tv_progress;
            AppCompatTextView tvProgress = ViewBindings.findChildViewById(view, missingId);
            if (tvProgress != null) {
                missingId = R.id.tv_tips;
                AppCompatTextView tvTips = ViewBindings.findChildViewById(view, missingId);
                if (tvTips != null) {
                    return new ProgressBinding((ConstraintLayout) view, progressBar, tvProgress, tvTips);
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
