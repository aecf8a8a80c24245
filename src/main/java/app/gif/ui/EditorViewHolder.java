/*
 * Holds one editor list item: the item view is bound to SingleImageBinding once, at construction,
 * and imageView is resolved on first access through SwitchFunction0 kind 21 with this holder.
 */
package app.gif.ui;

import android.view.View;

import app.aging.SwitchFunction0;

import kotlin.LazyKt;
import kotlin.Lazy;

import androidx.recyclerview.widget.RecyclerView;

import app.subscribe.binding.SingleImageBinding;

public final class EditorViewHolder extends RecyclerView.ViewHolder {
    public final SingleImageBinding binding;
    public final Lazy imageView;

    public EditorViewHolder(View view) {
        super(view);
        this.binding = SingleImageBinding.bind(view);
        this.imageView = LazyKt.lazy(new SwitchFunction0(21, this));
    }
}
