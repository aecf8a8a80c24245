package com.torvitec.video.activity

import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.subscribe.data.SubVideoData
import app.subscribe.data.VideoListHolder

/** The front promo pager: one page per promo video of VideoListHolder, shown by its preview image. */
class FrontAdPagerAdapter(val activity: FrontAdActivity) : RecyclerView.Adapter<FrontAdPagerAdapter.PageHolder>() {

    class PageHolder(val image: AppCompatImageView) : RecyclerView.ViewHolder(image)

    private val pages: List<*>
        get() = VideoListHolder.getList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(AppCompatImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            scaleType = ImageView.ScaleType.CENTER_CROP
        })

    override fun getItemCount(): Int = pages.size

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        (pages[position] as SubVideoData).previewUrl?.let { holder.image.setImageResource(it) }
    }
}
