package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BindingHolder;

/**
 * Pairs a root with a nested PanelContentBinding, so the inner views are reached through panel.
 */
public final class PanelBinding implements BindingHolder {
    public final ConstraintLayout rootView;
    public final PanelContentBinding panel;

    public PanelBinding(ConstraintLayout root, PanelContentBinding panel) {
        this.rootView = root;
        this.panel = panel;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
