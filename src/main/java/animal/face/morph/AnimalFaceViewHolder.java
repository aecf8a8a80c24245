/*
 * Row holder that keeps the gif_item binding and uses its root view as the RecyclerView item view.
 */
package animal.face.morph;

import app.subscribe.binding.GifItemBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class AnimalFaceViewHolder extends RecyclerView.ViewHolder {
    public final GifItemBinding binding;

    public AnimalFaceViewHolder(GifItemBinding gifItemBinding) {
        super(gifItemBinding.rootView);
        this.binding = gifItemBinding;
    }
}
