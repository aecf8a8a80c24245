/*
 * Binds aging options to list tiles, showing an age thumbnail and label, and marks the item at
 * selectedPosition with a mask and a gradient label. Items are diffed with
 * AgingActionDiffCallback. Each bound tile's click goes to an EventReporter built from the adapter
 * and that tile's position. onCreateViewHolder gives new tiles a custom width only when itemWidth
 * differs from the 58dp default.
 */
package app.aging

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.ScreenUtils
import app.subscribe.binding.GifItemBinding
import app.util2.ViewUtils
import com.torvitec.video.R
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

class AgingAdapter(val listener: ResultViewHandler) :
    ListAdapter<AgingActionItem, RecyclerView.ViewHolder>(AgingActionDiffCallback) {

    val spacing = ViewUtils.dpToPx(10)
    val itemSize = ViewUtils.dpToPx(58)
    val contentWidth = ScreenUtils.getScreenWidth() - ViewUtils.dpToPx(16 * 2)
    /**
     * Index into currentList of the highlighted item; every bind reads currentList at this index,
     * so it must stay in range whenever the list is not empty.
     */
    var selectedPosition = 0
    /**
     * Pixel width for tiles; it only applies to view holders created after it is set, since
     * existing holders keep their width.
     */
    var itemWidth = itemSize

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as StickerCategoryViewHolder
        val item = currentList[position] as AgingActionItem

        val selectedItem = currentList[selectedPosition] as AgingActionItem

        val age = item.action.ageValue
        val binding = viewHolder.binding
        // An age of zero or below stands for "no aging" and gets the none artwork and label.
        if (age <= 0) {
            com.bumptech.glide.d_2.P(binding.image, R.drawable.bg_ill_aging_none).into(binding.image)
            binding.title.setText(R.string.aging_none)
        } else {
            // Only 10, 40 and 60 have their own artwork; any other positive age, e.g. 25, shows
            // the age80 artwork while the label still reads "25y".
            val drawableId = when(age) {
                10 -> R.drawable.bg_ill_aging_age10
                40 -> R.drawable.bg_ill_aging_age40
                60 -> R.drawable.bg_ill_aging_age60
                else -> R.drawable.bg_ill_aging_age80
            }

            (com.bumptech.glide.d_2.b(com.bumptech.glide.d_2.P(binding.image, drawableId))
                ?: com.bumptech.glide.d_2.P(binding.image, drawableId))
                .into(binding.image)
            binding.title.text = "${age}y"
        }

        // Selection is matched by ageValue and subId, not by position, so every item with the same
        // action as the selected one is highlighted.
        if (item.isSameAction(selectedItem.action)) {
            binding.gifMask.visibility = View.VISIBLE
            val name = binding.title
            val paint = name.paint
            val gradientShader = LinearGradient(
                0f,
                0f,
                paint.measureText(name.text.toString()),
                name.height.toFloat(),
                Color.parseColor("#2BF0FF"),
                Color.parseColor("#FFEB39"),
                Shader.TileMode.CLAMP
            )
            paint.shader = gradientShader
            // Changing the paint's shader does not redraw the text by itself, so the view is
            // invalidated.
            name.invalidate()
        } else {
            binding.gifMask.visibility = View.GONE
            val paint = binding.title.paint
            // Holders are recycled, so the shader must be cleared here or a formerly selected tile
            // would keep its gradient.
            paint.shader = null
        }

        // The reporter captures the position at bind time; rebinding after list changes replaces
        // the click action with a fresh position.
        val reporter = EventReporter(this, position, 0)
        ViewUtils.setClickAction(viewHolder.itemView, reporter)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.gif_item, parent, false)

        val binding = GifItemBinding.bind(view)
        // When widths match, the layout's own width is kept untouched.
        if (itemWidth != itemSize) {
            view.apply {
                val params = layoutParams as RecyclerView.LayoutParams
                params.width = itemWidth
                layoutParams = params
            }
        }
        return StickerCategoryViewHolder(binding)
    }
}
