package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.history.HistoryBindingFactory;

/**
 * The task history screen's binding (layout activity_history): back and edit in the title bar, the
 * edit group, and the pull-to-refresh task grid.
 */
public final class ActivityHistoryBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final Group groupLayoutEdit;
    public final AppCompatImageView ivBack;
    public final AppCompatImageView ivEdit;
    public final RecyclerView rv;
    public final SwipeRefreshLayout swipeRefresh;

    public ActivityHistoryBinding(ConstraintLayout rootView, Group groupLayoutEdit, AppCompatImageView ivBack,
            AppCompatImageView ivEdit, RecyclerView rv, SwipeRefreshLayout swipeRefresh) {
        this.rootView = rootView;
        this.groupLayoutEdit = groupLayoutEdit;
        this.ivBack = ivBack;
        this.ivEdit = ivEdit;
        this.rv = rv;
        this.swipeRefresh = swipeRefresh;
    }

    /** Inflates activity_history through HistoryBindingFactory, which checks each required view. */
    public static ActivityHistoryBinding inflate(LayoutInflater inflater) {
        return (ActivityHistoryBinding) HistoryBindingFactory.INSTANCE.invoke(inflater);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
