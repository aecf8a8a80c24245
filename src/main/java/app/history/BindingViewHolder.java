/*
 * Holds one history list row, keeping the HistoryTaskAdapter and the row's ItemBinding together so
 * the bind code can reach both the views and the adapter.
 */
package app.history;

import androidx.recyclerview.widget.RecyclerView;
import app.subscribe.binding.ItemBinding;

public final class BindingViewHolder extends RecyclerView.ViewHolder {

    public final HistoryTaskAdapter adapter;
    public final ItemBinding binding;

    public BindingViewHolder(HistoryTaskAdapter historyTaskAdapter, ItemBinding binding) {
        super(binding.getRoot());
        this.adapter = historyTaskAdapter;
        this.binding = binding;
    }
}
