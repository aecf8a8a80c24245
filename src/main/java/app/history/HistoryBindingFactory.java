/*
 * Inflates the activity_history layout with no parent and returns an ActivityHistoryBinding,
 * serving as a Kotlin function reference to the binding's inflate method. Eight child views are
 * looked up in a fixed order inside nested null checks. i always holds the ID under check, so the
 * first missing view is named in the exception. Six references reach the binding: the root, the
 * edit group, the back and edit icons, the RecyclerView and the SwipeRefreshLayout. The title
 * layout, cancel text and title text are checked but not kept.
 */
package app.history;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torvitec.video.R;

import kotlin.jvm.internal.FunctionReferenceImpl;
import app.subscribe.binding.ActivityHistoryBinding;

import kotlin.jvm.functions.Function1;

public final class HistoryBindingFactory extends FunctionReferenceImpl implements Function1 {

    public static final HistoryBindingFactory INSTANCE = new HistoryBindingFactory(1, ActivityHistoryBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;)Lcom/torvitec/video/databinding/ActivityHistoryBinding;", 0);

    @Override
    public final Object invoke(Object obj) {
        LayoutInflater layoutInflater = (LayoutInflater) obj;
        View inflate = layoutInflater.inflate(R.layout.activity_history, null, false);
        // The order of checks matters only for the error message: when several views are missing,
        // the one earliest in this chain is reported.
        int i = R.id.group_layout_edit;
        Group group = (Group) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.group_layout_edit);
        if (group != null) {
            i = R.id.iv_back;
            AppCompatImageView appCompatImageView = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_back);
            if (appCompatImageView != null) {
                i = R.id.iv_edit;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.iv_edit);
                if (appCompatImageView2 != null) {
                    i = R.id.rv;
                    RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.rv);
                    if (recyclerView != null) {
                        i = R.id.swipe_refresh;
                        SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.swipe_refresh);
                        if (swipeRefreshLayout != null) {
                            i = R.id.title_layout;
                            // Presence checks only. These three views must exist in the layout,
                            // but the binding gets no field for them.
                            if (((ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.title_layout)) != null) {
                                i = R.id.tv_cancel;
                                if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_cancel)) != null) {
                                    i = R.id.tv_title;
                                    if (((AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(inflate, R.id.tv_title)) != null) {
                                        // The inflated root is cast to ConstraintLayout, so the
                                        // layout's top-level element must be one; otherwise this
                                        // cast throws ClassCastException.
                                        return new ActivityHistoryBinding((ConstraintLayout) inflate, group, appCompatImageView, appCompatImageView2, recyclerView, swipeRefreshLayout);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Control reaches here whenever any lookup above returned null. The message ends with the
        // resource name of the ID left in i.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    public HistoryBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
