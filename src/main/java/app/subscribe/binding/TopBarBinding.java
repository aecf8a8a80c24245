package app.subscribe.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of the clip screen's top bar (the include top_bar): title, subtitle, confirm, back and the
 * action view, which ClipVideoActivity uses for the duration text. The callers cast each view to the
 * type they need.
 */
public final class TopBarBinding implements ViewBinding {
    public final View rootView;
    public final View titleView;
    public final View subtitleView;
    public final View confirmView;
    public final View backView;
    public final View actionView;

    public TopBarBinding(View root, View titleView, View subtitleView, View confirmView, View backView, View actionView) {
        this.rootView = root;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.confirmView = confirmView;
        this.backView = backView;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static TopBarBinding bind(View view) {
        int[] ids = {R.id.title_view, R.id.subtitle_view, R.id.confirm_view, R.id.back_view, R.id.action_view};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        return new TopBarBinding(view, views[0], views[1], views[2], views[3], views[4]);
    }
}
