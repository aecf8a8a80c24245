/*
 * Pairs a ConstraintLayout root with the binding of its nested panel content; getRoot returns only
 * the outer root, and the nested binding is reached through panel.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class PanelBinding implements ViewBinding {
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
