/*
 * Binds each page of a tab list, one ActionGroup per item, to a horizontal RecyclerView;
 * subclasses supply the prefetch count, the inner adapter and the view lookup. All pages share one
 * recycled view pool. On each bind, the page's scroll position is restored from a map keyed by
 * group title, or reset to the first item when no state is saved. This class only reads that map.
 */
package com.torvitec.video.activity;

import android.os.Parcelable;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import model.ActionCategory;
import model.ActionGroup;
import model.ActionItem;
import androidx.viewbinding.ViewBinding;
import app.aging.SpacingItemDecoration;

public abstract class TabPagerAdapter<C, I, G> extends BaseListAdapter<G, AdCardBinder> {
    /**
     * Shared by every inner list, so item views can be reused across pages.
     */
    public final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
    /**
     * Layout-manager state per tab title; two pages with the same title would share one entry.
     */
    public final LinkedHashMap<String, Parcelable> scrollStates = new LinkedHashMap<>();

    public TabPagerAdapter(List<G> items, int viewType) {
        super(items, viewType);
    }

    public String getTabTitle(int position) {
        // Casts the item to ActionGroup, so any other G fails here with a ClassCastException.
        return ((ActionGroup) items.get(position)).title;
    }

    @Override
    public void bindItem(G item, int position, AdCardBinder holder) {
        bindTab((ActionGroup) item, position, holder);
    }

    public void bindTab(ActionGroup group, int position, AdCardBinder holder) {
        holder.itemView.getContext();
        // Orientation 0 is horizontal; a fresh layout manager on each bind holds no earlier offset
        // until state is restored below.
        LinearLayoutManager layoutManager = new LinearLayoutManager(holder.itemView.getContext(), 0, false);
        layoutManager.setInitialPrefetchItemCount(getPrefetchCount());
        RecyclerView recyclerView = getTabRecyclerView(holder.getOwner());
        // The same RecyclerView is rebound many times, so spacing is added only when no decoration
        // exists yet.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(4));
        }
        recyclerView.setRecycledViewPool(recycledViewPool);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(createTabAdapter(group.items, group.category, position));
        // The key comes from the holder's position in the whole list rather than the position argument.
        String tabKey = getTabTitle(holder.getAbsoluteAdapterPosition());
        Parcelable savedState = scrollStates.get(tabKey);
        // With saved state the method returns after restoring; otherwise it scrolls to item 0, so
        // a reused view does not keep another tab's offset.
        if (savedState != null) {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager != null) {
                manager.onRestoreInstanceState(savedState);
                return;
            }
        } else {
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager != null) {
                manager.scrollToPosition(0);
            }
        }
    }

    public abstract int getPrefetchCount();

    /**
     * Receives the group's items, its category and the bound position.
     */
    public abstract BaseListAdapter<ActionItem, AdCardBinder> createTabAdapter(ArrayList<ActionItem> items, ActionCategory category, int position);

    public abstract RecyclerView getTabRecyclerView(ViewBinding binding);
}
