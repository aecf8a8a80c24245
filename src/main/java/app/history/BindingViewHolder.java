package app.history;

import app.list.ItemViewHolder;
import app.subscribe.binding.ItemBinding;

public final class BindingViewHolder extends ItemViewHolder {

    public final HistoryTaskAdapter adapter;
    public final ItemBinding binding;

    /**
     * The holder's item view is the binding root, so binding must not be null.
     */
    public BindingViewHolder(HistoryTaskAdapter historyTaskAdapter, ItemBinding binding) {
        super(binding.root);
        this.adapter = historyTaskAdapter;
        this.binding = binding;
    }
}
