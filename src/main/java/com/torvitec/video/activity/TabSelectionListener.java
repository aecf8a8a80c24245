/*
 * On unselect, the tab title gets a dim colour and a cleared background. On select, it gets the
 * highlight style, and the activity's list smooth-scrolls to the matching section. Then the first
 * TitleSectionAdapter in the activity's ConcatAdapter supplies the groups. Its group at the tab
 * position decides the badge record and the analytics module name. Reselection does nothing.
 */
package com.torvitec.video.activity;

import android.graphics.Color;
import android.view.View;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import model.ActionGroup;
import analytics.AnalyticsEvent;
import app.util2.KeyValueStore;
import helpers.TabSmoothScroller;
import app.util2.ViewUtils;
import kotlin.Unit;
import kotlin.Lazy;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

/**
 * Listener implementation for tab selection and visibility state changes in the home activity's TabLayout.
 * <p>
 * Handles UI updates for tab text colors and backgrounds when tabs are selected or deselected. Also manages
 * per-module visibility state and analytics event reporting on tab selection, including interaction with section
 * adapters maintained by the activity's banner listener.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final Main2Activity activity;

    public TabSelectionListener(Main2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                // Looks up the title view by resource ID inside the tab's custom view; a tab
                // without one is left alone.
                AppCompatRobotoMediumTextView titleView = (AppCompatRobotoMediumTextView) customView.findViewById(2131297203);
                if (titleView != null) {
                    Lazy lazyState = ViewUtils.lazyState;
                    titleView.setTextColor(Color.parseColor("#66FFFFFF"));
                    // Colour 0 is fully transparent, clearing the selected highlight.
                    titleView.setBackgroundColor(0);
                }
            }
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        if (tab != null) {
            View customView = tab.getCustomView();
            if (customView != null) {
                // The tab position also indexes the section adapter's groups below, so tab order
                // must match group order.
                int position = tab.getPosition();
                AppCompatRobotoMediumTextView titleView = (AppCompatRobotoMediumTextView) customView.findViewById(2131297203);
                Main2Activity activity = this.activity;
                if (titleView != null) {
                    titleView.setTextColor(-1);
                    Lazy lazyState = ViewUtils.lazyState;
                    titleView.setBackgroundColor(Color.parseColor("#1AFFFFFF"));
                    // The scroller comes from a Lazy and is reused, so its target is reset on
                    // every selection before scrolling starts.
                    Lazy scrollerLazy = activity.getTabScroller();
                    ((TabSmoothScroller) scrollerLazy.getValue()).setTargetPosition(position + 1);
                    RecyclerView.LayoutManager layoutManager = activity.getRecyclerView().getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.startSmoothScroll((TabSmoothScroller) scrollerLazy.getValue());
                    }
                }
                // Styling and scrolling happen even without a section adapter; the badge and
                // analytics steps need one.
                ConcatAdapter bannerListener = activity.getSectionAdapter();
                if (bannerListener != null) {
                    List adapters = bannerListener.getAdapters();
                    if (adapters != null) {
                        Iterator iterator = ((Iterable) adapters).iterator();
                        Object next;
                        // Walks the child adapters until the first TitleSectionAdapter; next stays
                        // null when none matches, and the rest is skipped.
                        do {
                            if (!iterator.hasNext()) {
                                next = null;
                                break;
                            }
                            next = iterator.next();
                        } while (!((RecyclerView.Adapter) next instanceof TitleSectionAdapter));
                        RecyclerView.Adapter adapter = (RecyclerView.Adapter) next;
                        if (adapter != null) {
                            BaseListAdapter sectionAdapter = (TitleSectionAdapter) adapter;
                            View badgeView = customView.findViewById(2131297254);
                            List groups = sectionAdapter.items;
                            if (badgeView != null) {
                                Lazy lazyState = ViewUtils.lazyState;
                                // Visibility 0 is VISIBLE: only a shown badge is recorded, and it
                                // is then made INVISIBLE (4), which keeps its layout space.
                                if (badgeView.getVisibility() == 0) {
                                    // Stores TRUE together with the selected category's name in
                                    // the store opened under a fixed name.
                                    KeyValueStore store = com.bumptech.glide.e_2.u("home_moduleId_selected_sp");
                                    // get throws if the tab position is past the end of the
                                    // adapter's group list.
                                    String categoryName = ((ActionGroup) groups.get(position)).category.name();
                                    store.put(Boolean.TRUE, categoryName);
                                    badgeView.setVisibility(4);
                                }
                            }
                            String moduleName = ((ActionGroup) groups.get(position)).category.name();
                            // Only label and moduleName carry data, both the category name; the
                            // event id and flag are fixed and the other fields are blank.
                            AnalyticsEvent event = new AnalyticsEvent();
                            event.value = "";
                            event.category = "";
                            event.extra = "";
                            event.tag = "";
                            event.flag = "1";
                            event.eventId = "c000_menu";
                            event.moduleName = moduleName;
                            event.label = moduleName;
                            Unit unit = Unit.INSTANCE;
                            event.send();
                        }
                        return;
                    }
                }
            }
        }
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }
}
