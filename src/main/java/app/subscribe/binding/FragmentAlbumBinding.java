/*
 * Carries the album list page's root and three child views. They are found elsewhere and passed to
 * the constructor, which only stores them.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding of fragment_album (2131492967), the picker's album list: the camera entry, the list and
 * the title (made by app.camera2.AlbumBindingInflater).
 */
public final class FragmentAlbumBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final LinearLayout fabDialog;
    public final RecyclerView recyclerView;
    public final TextView tvTitle;

    public FragmentAlbumBinding(ConstraintLayout root, LinearLayout fabDialog, RecyclerView recyclerView, TextView tvTitle) {
        this.rootView = root;
        this.fabDialog = fabDialog;
        this.recyclerView = recyclerView;
        this.tvTitle = tvTitle;
    }

    /**
     * Returns the ConstraintLayout root typed as View, the form the ViewBinding interface asks
     * for.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }

}
