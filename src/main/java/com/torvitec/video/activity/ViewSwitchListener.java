/*
 * Swaps a tab's two icons as tabs change: the selected tab shows selectedIcon and hides icon, and
 * the unselected tab does the reverse. Both kinds run identical code in every callback, and
 * reselecting changes nothing.
 */
package com.torvitec.video.activity;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.torvitec.video.R;

public final class ViewSwitchListener implements TabLayout.OnTabSelectedListener {
    /**
     * Chooses a switch branch, but every branch runs the same code, so any value gives the same
     * result.
     */
    public final int kind;

    public ViewSwitchListener(int kind) {
        this.kind = kind;
    }

    @Override // app.tabs.TabSwitchListener
    public final void onTabSelected(TabLayout.Tab tabItem) {
        switch (this.kind) {
            case 0:
                // A tab that has no view yet is skipped.
                if (tabItem.view != null) {
                    // INVISIBLE rather than GONE keeps the hidden icon's space, so the tab layout
                    // doesn't shift when the icons swap.
                    tabItem.view.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                    tabItem.view.findViewById(R.id.selectedIcon).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                if (tabItem.view != null) {
                    tabItem.view.findViewById(R.id.icon).setVisibility(View.INVISIBLE);
                    tabItem.view.findViewById(R.id.selectedIcon).setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    @Override // app.tabs.TabSwitchListener
    public final void onTabUnselected(TabLayout.Tab tabItem) {
        switch (this.kind) {
            case 0:
                // As in onTabSelected, a tab without a view is skipped, and INVISIBLE keeps the
                // selected icon's space reserved.
                if (tabItem.view != null) {
                    tabItem.view.findViewById(R.id.selectedIcon).setVisibility(View.INVISIBLE);
                    tabItem.view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    return;
                }
                return;
            default:
                if (tabItem.view != null) {
                    tabItem.view.findViewById(R.id.selectedIcon).setVisibility(View.INVISIBLE);
                    tabItem.view.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                    return;
                }
                return;
        }
    }

    /** Reselecting a tab changes nothing. */
    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
    }
}
