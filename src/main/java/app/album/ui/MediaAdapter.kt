/*
 * Shows one album's items as a selectable grid, while selection is shared across every album in
 * albums and each selected item holds a 1-based order number in position. onBindViewHolder draws
 * the thumbnail, duration, order badge and a mask on items that cannot be picked now. Taps reach
 * toggleSelect through ItemClickListener; it either posts an ActionRequestEvent and stops, or
 * changes the selection, posts SelectionChangedEvent and refreshes rows. onFaceSuccessEvent
 * repeats toggleSelect with force set, and EventBus only calls it while this adapter is
 * registered.
 */
package app.album.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.camera2.PictureFragmentSupplier
import app.util2.ViewUtils
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction
import com.torvitec.video.module.action.GifVideoAction
import com.torvitec.video.module.action.VideoCartoonAction
import com.torvitec.video.module.album.bean.AlbumBean
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import events.ActionRequestEvent
import events.FaceSuccessEvent
import events.SelectionChangedEvent
import media.picture.PictureBean
import org.greenrobot.eventbus.ThreadMode
import toast.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class MediaAdapter(
        val albums: ArrayList<AlbumBean>,
        val album: AlbumBean?,
         val maxSelectCount: Int,
        val action: BaseAction
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Invoked for taps on the placeholder cell; while null such taps do nothing.
     */
    var selectionListener: PictureFragmentSupplier? = null
    /**
     * Limit in milliseconds for masking long videos; GifVideoAction is exempt from the mask.
     */
    val maxVideoDurationMs = 15 * 1000
    /**
     * One shared listener serves every media cell because it reads the position from the view's
     * tag.
     */
    private val itemClickListener = ItemClickListener(this, 0)

    override fun getItemCount(): Int {
        return album?.items?.size ?: 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MediaViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_media, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as MediaViewHolder
        val pictureBean = album?.items?.get(position) ?: return
        val isEmpty = pictureBean == PictureBean.EMPTY
        val clickView = holder.clickArea
        val thumbView = holder.thumbView
        // The placeholder cell gets a camera icon and its own kind 1 listener; its duration, badge
        // and mask views are not touched.
        if (isEmpty) {
            thumbView.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
            thumbView.setImageResource(R.drawable.ic_camera_entry)
            thumbView.setBackgroundColor(0x33FFFFFF)
            clickView.setOnClickListener(ItemClickListener(this, 1))
        } else if (ViewUtils.isValidUrl(pictureBean.picturePath)) {
            thumbView.setScaleType(ImageView.ScaleType.CENTER_CROP)
            com.bumptech.glide.d_2.P(thumbView, pictureBean.resolveUri(action, false)).into(thumbView)
            val durationView = holder.durationView
            val maxTime = maxVideoDurationMs
            val duration = pictureBean.duration
            if (duration > 0) {
                val init:String
                // Durations from 15001 to 15999 ms would format as 00:15 and look within the
                // limit, so they show as 00:16; 15500 gives 00:16, 15000 gives 00:15.
                if (maxTime + 1 <= duration && duration < 16000) {
                    init = "00:16"
                } else {
                    // UTC keeps the local offset out of the mm:ss result, so 75000 ms formats as
                    // 01:15.
                    init = SimpleDateFormat("mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(Date(duration))
                }
                durationView.setText(init)
                durationView.setVisibility(View.VISIBLE)
            } else {
                durationView.setVisibility(View.INVISIBLE)
            }

            val isSelected = pictureBean.selected
            val maskView = holder.maskView
            val indexView = holder.indexView
            if (isSelected) {
                indexView.setVisibility(View.VISIBLE)
                indexView.setText(pictureBean.position.toString())
                maskView.setVisibility(View.INVISIBLE)
            } else {
                indexView.setVisibility(View.INVISIBLE)
                // An unselected item is masked when the shared selection is full, when its video
                // exceeds the limit and the action is not GifVideoAction, or when a
                // VideoCartoonAction video has a side above 1280.
                val selectedCount = countSelected()
                if (selectedCount < maxSelectCount) {
                    if (action is GifVideoAction || duration <= maxTime) {
                        if (action is VideoCartoonAction && (pictureBean.videoWidth > 1280 || pictureBean.videoHeight > 1280)) {
                            maskView.setVisibility(View.VISIBLE)
                        } else {
                            maskView.setVisibility(View.INVISIBLE)
                        }
                    } else {
                        maskView.setVisibility(View.VISIBLE)
                    }
                } else {
                    maskView.setVisibility(View.VISIBLE)
                }
            }
            clickView.setTag(position)
            clickView.setOnClickListener(itemClickListener)
        }
    }

    /**
     * Counts across every album, so maxSelectCount limits the whole selection; each call walks all
     * items.
     */
    fun countSelected(): Int {
        var count = 0
        for(album in albums) {
            for (item in album.items) {
                if (item.selected) {
                    count++
                }
            }
        }
        return count
    }

    /**
     * Runs on the main thread and selects the shown album's item at event.index with force set,
     * skipping the request step; the VideoCartoonAction limits still apply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFaceSuccessEvent(event: FaceSuccessEvent) {
        val index = event.index
        val pictureBean = album!!.items[index]
        toggleSelect(pictureBean, index, true)
    }

    /**
     * index is only used for notifyItemChanged; originIndex keeps the old order number so later
     * items can be renumbered.
     */
    fun toggleSelect(pictureBean: PictureBean, index: Int, force: Boolean) {
        val maxSelectCount = maxSelectCount
        val originIndex = pictureBean.position
        val isSelected = pictureBean.selected
        if (isSelected) {
            pictureBean.selected = false
            pictureBean.position = 0
            pictureBean.flagged = false
            ViewUtils.postEvent(SelectionChangedEvent(pictureBean, false))
            notifyItemChanged(index)
            // Renumbering closes the gap: with items numbered 1, 2, 3, deselecting 2 turns 3 into
            // 2.
            if (countSelected() < maxSelectCount) {
                for(album in albums) {
                    album.items.forEachIndexed { i, item ->
                        if (pictureBean.position == 0 && item.selected) {
                            if (item.position > originIndex) {
                                item.position -= 1
                            }
                        }
                        notifyItemChanged(i)
                    }
                }
            }
        } else {
            val albumAction = action
            // Without force, a multi-select action not marked isPriteTo only posts an
            // ActionRequestEvent and leaves the selection unchanged.
            if (albumAction.isMultiSelect && !albumAction.isPriteTo && !force) {
                ViewUtils.postEvent(ActionRequestEvent(pictureBean, index))
                return
            }
            // These limits are checked before force is looked at, so they refuse forced selections
            // too, with a toast.
            if (albumAction is VideoCartoonAction) {
                if (albumAction !is GifVideoAction && pictureBean.duration > 15 * 1000) {
                    ToastUtils.show(R.string.album_video_too_long)
                    return
                }
                if (albumAction is VideoCartoonAction && (pictureBean.videoWidth > 1280 || pictureBean.videoHeight > 1280)) {
                    ToastUtils.show(R.string.album_video_too_large)
                    return
                }
                if (!force && (albumAction.isMultiSelect || albumAction is VideoCartoonAction)) {
                    ViewUtils.postEvent(ActionRequestEvent(pictureBean, index))
                    return
                }
            }
            var selectedCount = countSelected()
            // At the limit the flagged item, the one that filled the last slot, is swapped out:
            // with max 3 and items 1, 2, 3 (flagged) selected, 3 is cleared, the count drops to 2
            // and the new item becomes 3 and flagged.
            if (selectedCount >= maxSelectCount) {
                //清除所有旗帜
                for(album in albums) {
                    album.items.forEachIndexed { i, item ->
                        if (item.flagged) {
                            item.selected = false
                            item.position = 0
                            item.flagged = false
                            ViewUtils.postEvent(SelectionChangedEvent(item, false))
                            notifyItemChanged(i)
                        }
                    }
                }
                //添加选中旗帜
                pictureBean.selected = true
                pictureBean.position = countSelected()
                pictureBean.flagged = true
                ViewUtils.postEvent(SelectionChangedEvent(pictureBean, true))
                notifyItemChanged(index)
            } else {
                pictureBean.selected = true
                // countSelected already includes this item, so with 2 selected beforehand it gets
                // position 3.
                pictureBean.position = countSelected()
                pictureBean.flagged = false
                ViewUtils.postEvent(SelectionChangedEvent(pictureBean, true))
                notifyItemChanged(index)

                //每次选中后都检查当前状态，取消旗帜
                selectedCount = countSelected()
                // When this pick fills the last slot, unselected rows are redrawn so their masks
                // appear, and flags are cleared in every album so that only this item is flagged
                // as the one a later pick replaces.
                if (selectedCount >= maxSelectCount) {
                    //每次选中后都检查当前状态，清除未选中蒙层
                    album?.items?.forEachIndexed { i, item ->
                        if (!item.selected) {
                            notifyItemChanged(i)
                        }
                        if (pictureBean.position == 0 && item.selected) {
                            if (item.position > originIndex) {
                                item.position -= 1
                                notifyItemChanged(i)
                            }
                        }
                        if (item.flagged) {
                            item.flagged = false
                        }
                    }
                    albums.forEach { a -> a.items.forEach { it.flagged = false } }
                    pictureBean.flagged = true
                }
            }
        }
    }
}
