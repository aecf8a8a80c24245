/*
 * Pairs a ConstraintLayout root with a RecyclerView child, both taken unchecked from the
 * constructor; getRoot returns the root and list gives the list.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class RecyclerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView list;

    public RecyclerBinding(ConstraintLayout root, RecyclerView list) {
        this.rootView = root;
        this.list = list;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
