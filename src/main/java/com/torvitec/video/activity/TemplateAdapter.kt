/*
 * Binds a fixed list of actions to pages inflated from one layout. On each bind it shows the
 * page's play icon and feeds the video view that action's preview, which is a raw video id when
 * videoResId is non-zero and the extraData string otherwise.
 */
package com.torvitec.video.activity

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torvitec.exoplayer.player.ExoVideoTextureView
import com.torvitec.video.R
import com.torvitec.video.module.action.BaseAction

/** The pages of TemplateDetailsActivity: one full-screen item per action, its preview video in super_video_view. */
class TemplateAdapter(private val actions: List<BaseAction>, private val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = actions.size

    /**
     * Every position reports the view type passed to the constructor, so all pages share one
     * recycle pool.
     */
    override fun getItemViewType(position: Int) = type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_template_details, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This is set on every bind, so a recycled page always shows the icon again.
        holder.itemView.findViewById<View>(R.id.super_play_icon).visibility = View.VISIBLE
        holder.itemView.findViewById<ExoVideoTextureView>(R.id.super_video_view).setDataSource(actions[position].previewVideo)
    }
}
