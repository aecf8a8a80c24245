/*
 * Finds the AI combo page's views under a layout root and wraps them in one immutable holder. bind
 * runs a single loop over a fixed list of ids, stops at the first id with no view, and casts each
 * found view to its field's type. getRoot then hands back the root that bind was given.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torvitec.video.R;
import com.torvitec.video.module.ai.comb.PriteToView;

/**
 * Binding of layout activity_pri_te_to, the AI combo page's content: the four style views, the
 * tips text, the retry row with the random-all button, and the loading cover.
 */
public final class ActivityPriteToBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final PriteToView style1View;
    public final PriteToView style2View;
    public final PriteToView style3View;
    public final PriteToView style4View;
    public final TextView tipsText;
    public final LinearLayout retryLayout;
    public final Button randomAllStyle;
    public final View loadingView;

    public ActivityPriteToBinding(ConstraintLayout root, PriteToView style1View, PriteToView style2View,
            PriteToView style3View, PriteToView style4View, TextView tipsText, LinearLayout retryLayout,
            Button randomAllStyle, View loadingView) {
        this.rootView = root;
        this.style1View = style1View;
        this.style2View = style2View;
        this.style3View = style3View;
        this.style4View = style4View;
        this.tipsText = tipsText;
        this.retryLayout = retryLayout;
        this.randomAllStyle = randomAllStyle;
        this.loadingView = loadingView;
    }

    /** Binds the views of view (the layout root); throws naming the first missing one. */
    public static ActivityPriteToBinding bind(View view) {
        // The order of this array must match the casts below: views[i] goes to the constructor
        // argument at that position, so reordering one list without the other puts a view in the
        // wrong field or fails a cast.
        int[] ids = {R.id.style1_view, R.id.style2_view, R.id.style3_view, R.id.style4_view, R.id.tips_text,
                R.id.retry_layout, R.id.random_all_style, R.id.loading_view};
        View[] views = new View[ids.length];
        // Fills views in id order. The first null ends the loop by throwing, so later ids are
        // never looked up.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            if (views[i] == null) {
                // getResourceName yields the full resource name of the id that was not found. For
                // example, if the four style views are found but tips_text is not, i is 4 and the
                // message names tips_text.
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root itself must be a ConstraintLayout or this cast throws ClassCastException.
        // loadingView is kept as a plain View, so any view type with that id is accepted.
        return new ActivityPriteToBinding((ConstraintLayout) view, (PriteToView) views[0], (PriteToView) views[1],
                (PriteToView) views[2], (PriteToView) views[3], (TextView) views[4], (LinearLayout) views[5],
                (Button) views[6], views[7]);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
