/*
 * RecyclerView view holder that keeps a row's view binding and uses the binding's root as its item
 * view.
 */
package ai.draw.ui;

import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.ViewBindingRoot;

public final class BindingViewHolder extends RecyclerView.ViewHolder {
    public final ViewBindingRoot bindings;

    public BindingViewHolder(ViewBindingRoot viewBinding) {
        super(viewBinding.root);
        this.bindings = viewBinding;
    }
}
