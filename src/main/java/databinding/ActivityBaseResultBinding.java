/*
 * Wraps the shared result page: a title bar held as its own nested binding, a stub that a result
 * layout can be inflated into later, and a banner container. inflate creates the layout and passes
 * it to bind. bind finds the children in order, binds the title bar as soon as it is found, and
 * throws naming the first child that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of layout activity_base_result: the title bar (top_bar), the stub the result layout is
 * inflated into, and the banner container (frame_container). layoutContent is the root.
 */
public final class ActivityBaseResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Same object as rootView; both fields point at the outer ConstraintLayout.
     */
    public final ConstraintLayout layoutContent;
    public final ResultBinding titleBar;
    public final ViewStub stubResult;
    public final FrameLayout flBanner;

    public ActivityBaseResultBinding(ConstraintLayout root, ResultBinding titleBar, ViewStub stubResult,
            FrameLayout flBanner) {
        this.rootView = root;
        this.layoutContent = root;
        this.titleBar = titleBar;
        this.stubResult = stubResult;
        this.flBanner = flBanner;
    }

    public static ActivityBaseResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityBaseResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attachToRoot is false lets the inflater build LayoutParams for
        // the root from that parent without adding it, and the add is then done by hand. parent
        // must be non-null whenever attachToParent is true, since addView is called on it.
        View root = inflater.inflate(R.layout.activity_base_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityBaseResultBinding bind(View view) {
        int missingId = R.id.top_bar;
        View topBar = ViewBindings.findChildViewById(view, missingId);
        if (topBar != null) {
            // The included title bar is bound straight away, so any failure inside
            // ResultBinding.bind surfaces before the stub and the banner are looked up.
            ResultBinding titleBar = ResultBinding.bind(topBar);
            missingId = R.id.stub_result;
            ViewStub stubResult = ViewBindings.findChildViewById(view, missingId);
            if (stubResult != null) {
                missingId = R.id.frame_container;
                FrameLayout flBanner = ViewBindings.findChildViewById(view, missingId);
                if (flBanner != null) {
                    return new ActivityBaseResultBinding((ConstraintLayout) view, titleBar, stubResult, flBanner);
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
