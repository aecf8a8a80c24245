/*
 * Relays child add and remove events of a CoordinatorLayout to the listener held in its u0 field,
 * when one is set.
 */
package app.coordinator;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class HierarchyChangeForwarder implements ViewGroup.OnHierarchyChangeListener {
    public final CoordinatorLayout owner;

    public HierarchyChangeForwarder(CoordinatorLayout coordinatorLayout) {
        this.owner = coordinatorLayout;
    }

    public final void onChildViewAdded(View parent, View child) {
        // The field is read on each event, so a listener set on the owner later still receives
        // calls.
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.owner.u0;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewAdded(parent, child);
        }
    }

    public final void onChildViewRemoved(View parent, View child) {
        CoordinatorLayout coordinatorLayout = this.owner;
        // p runs with 2 on every removal, before the u0 listener and whether or not one is set.
        coordinatorLayout.p(2);
        ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.u0;
        if (onHierarchyChangeListener != null) {
            onHierarchyChangeListener.onChildViewRemoved(parent, child);
        }
    }
}
