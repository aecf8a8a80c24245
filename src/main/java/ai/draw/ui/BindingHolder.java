/*
 * Holds a PlayerOverlayBinding for a RecyclerView row, using its root view as the item view and
 * keeping the binding for later binds.
 */
package ai.draw.ui;

import app.subscribe.binding.PlayerOverlayBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class BindingHolder extends RecyclerView.ViewHolder {
    public final PlayerOverlayBinding binding;

    public BindingHolder(PlayerOverlayBinding binding) {
        super(binding.rootView);
        this.binding = binding;
    }
}
