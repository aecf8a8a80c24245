/*
 * Builds the web page screen's binding. Both inflate overloads inflate activity_webview and pass
 * the result to bind. bind looks up the back icon, title, progress bar and web view below the
 * root, throws on the first that is absent, and stores them with the root.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRtlImageView;

/** Binding of activity_webview: back icon, title, progress bar and the web view. */
public final class ActivityWebviewBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRtlImageView backButton;
    public final TextView titleView;
    public final LinearProgressIndicator progressIndicator;
    public final WebView webView;

    public ActivityWebviewBinding(ConstraintLayout rootView, AppCompatRtlImageView backButton, TextView titleView,
            LinearProgressIndicator progressIndicator, WebView webView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.titleView = titleView;
        this.progressIndicator = progressIndicator;
        this.webView = webView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the inflated root gets no layout params from a parent and
     * is never attached. The caller must add getRoot() to a window or container itself.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is used only for layout params, because inflate is called with false. When
     * attachToParent is true, the view is added by addView, so parent must then be non-null.
     */
    public static ActivityWebviewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // The binding is built after any attach, from the inflated root rather than the parent.
        return bind(view);
    }

    /** Throws a NullPointerException naming the first missing view. */
    public static ActivityWebviewBinding bind(View view) {
        // Index order must match the constructor casts: 0 back icon, 1 title, 2 progress
        // indicator, 3 web view.
        int[] ids = {R.id.iv_back, R.id.tv_title, R.id.progress_indicator, R.id.web_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // For example, a layout without progress_indicator throws at i = 2, naming that id,
            // and web_view is never searched.
            if (views[i] == null) {
                throw new NullPointerException(
                        "Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // view must be a ConstraintLayout, and each found view must be of its cast type, or a
        // ClassCastException is thrown here.
        return new ActivityWebviewBinding((ConstraintLayout) view, (AppCompatRtlImageView) views[0],
                (TextView) views[1], (LinearProgressIndicator) views[2], (WebView) views[3]);
    }
}
