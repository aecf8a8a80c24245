/*
 * Lists the sticker categories as a row of titles and ties a tap on a title to the sticker row.
 * Titles come from the values of StickerConfig.categories, and the title at host.selectedCategory
 * is drawn white while the others are gray. Each item view stores its position in its tag, and
 * onClick reads the tag back. A tap scrolls this row to the item, records the selection on the
 * activity, redraws the titles, and scrolls the sticker adapter to the first sticker of that
 * category.
 */
package app.sticker.result

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.video.module.animal.sticker.StickerResultActivity
import com.torvitec.video.utils.AppCompatRobotoTextView
import app.subscribe.binding.StickerResultBinding
import app.subscribe.binding.SubscribeNature01Binding
import app.util2.string
import app.sticker.StickerConfig

internal class StickerCategoryAdapter(private val activity: StickerResultActivity) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), View.OnClickListener {
    override fun getItemCount(): Int = StickerConfig.categories.value.values.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_sticker_category, parent, false)
        val titleView = androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297203) as AppCompatRobotoTextView?
        if (titleView == null) {
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131297203))
        }
        val layout = view as ConstraintLayout
        return StickerCategoryViewHolder(SubscribeNature01Binding(1, titleView, layout))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as StickerCategoryViewHolder
        val host = activity
        val categoryKey = StickerConfig.categories.value.values.toTypedArray()[position]
        val title = holder.binding.headerView as AppCompatRobotoTextView
        // The title comes from values[position], while onClick matches stickers on keys[index].
        // This relies on a map's keys and values iterating in the same order.
        title.text = categoryKey.string
        val color = if (host.selectedCategory == position) Color.WHITE else Color.GRAY
        title.setTextColor(color)
        val itemView = holder.itemView
        itemView.tag = position
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        // The tag is always the Int position set in onBindViewHolder, because no other code path
        // sets this listener.
        val index = v.tag as Int
        val host = activity
        (host.binding2 as StickerResultBinding).recycler.smoothScrollToPosition(index)
        when {
            // For index 0 no sticker search is done: sticker item 0 is scrolled to directly, since
            // selectedCategory has just been set to 0.
            index == 0 -> {
                host.hasSelection = true
                host.selectedCategory = 0
                host.stickerAdapter.scrollToItem(host.selectedCategory)
                // notifyDataSetChanged rebinds every title, so the old selection turns gray and
                // the new one turns white.
                notifyDataSetChanged()
            }
            else -> {
                host.hasSelection = true
                host.selectedCategory = index
                notifyDataSetChanged()
                var targetPos = -1
                host.selectedStickers.forEachIndexed { idx, sticker ->
                    val currentCategory = StickerConfig.categories.value.keys.toList()[index]
                    // The targetPos == -1 check keeps the first match. Worked case: the key at
                    // index 2 is "c" and sticker categories are a, a, b, c, c, so targetPos is 3.
                    if (sticker.category == currentCategory && targetPos == -1) {
                        targetPos = idx
                    }
                }
                // If no sticker is in the category, targetPos stays -1 and the sticker row is not
                // moved.
                if (targetPos >= 0) {
                    host.stickerAdapter.scrollToItem(targetPos)
                }
            }
        }
    }
}
