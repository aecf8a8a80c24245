package app.aging

import androidx.recyclerview.widget.RecyclerView
import app.subscribe.binding.GifItemBinding

/** One age chip of the aging result list. */
class StickerCategoryViewHolder(val binding: GifItemBinding) : RecyclerView.ViewHolder(binding.root)
