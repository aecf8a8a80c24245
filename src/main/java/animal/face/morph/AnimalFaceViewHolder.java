package animal.face.morph;

import app.subscribe.binding.GifItemBinding;

import recycler.BaseViewHolder;

/**
 * Holder for one gif_item row. The binding's root becomes itemView.
 */
public final class AnimalFaceViewHolder extends BaseViewHolder {
    public final GifItemBinding binding;

    public AnimalFaceViewHolder(GifItemBinding gifItemBinding) {
        super(gifItemBinding.root);
        this.binding = gifItemBinding;
    }
}
