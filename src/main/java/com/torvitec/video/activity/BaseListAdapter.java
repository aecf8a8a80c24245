/*
 * Generic RecyclerView adapter over a fixed list that leaves item binding, view binding creation
 * and scroll handling to subclasses. onCreateViewHolder builds a binding through createItemBinding
 * and wraps it in an AdCardBinder, then onBindViewHolder looks up the item by position and calls
 * bindItem. Every position reports the same view type, and the adapter builds one scroll listener
 * and one lifecycle observer.
 */
package com.torvitec.video.activity;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import java.util.List;

public abstract class BaseListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<AdCardBinder> {
    public final List<T> items;
    public final int viewType;
    public final androidx.lifecycle.LifecycleEventObserver lifecycleObserver;
    public RecyclerView recyclerView;
    /**
     * Takes effect only after it is added to a RecyclerView with addOnScrollListener; the new
     * scroll state is passed as the position argument of bindRecyclerView.
     */
    public final RecyclerView.OnScrollListener updater;

    public abstract void bindItem(T item, int position, AdCardBinder holder);

    public abstract ViewBinding createItemBinding(int viewType, LayoutInflater inflater, ViewGroup parent);

    public abstract void bindRecyclerView(RecyclerView recyclerView, int position);

    public BaseListAdapter(List<T> items, int viewType) {
        this.items = items;
        this.viewType = viewType;
        lifecycleObserver = new BaseAdapterLifecycleObserver(this);
        // Each scroll state change goes to bindRecyclerView.
        updater = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                bindRecyclerView(recyclerView, newState);
            }
        };
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every position returns the constructor's viewType, so createItemBinding always receives
        // that value.
        return viewType;
    }

    // Stops observing once the owner is destroyed.
    public void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
            // Any other lifecycle event leaves the observer registered.
            owner.getLifecycle().removeObserver(lifecycleObserver);
        }
    }

    @Override
    public final void onBindViewHolder(AdCardBinder holder, int position) {
        bindItem(items.get(position), position, holder);
    }

    @Override
    public final AdCardBinder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new AdCardBinder(createItemBinding(viewType, inflater, parent));
    }
}
