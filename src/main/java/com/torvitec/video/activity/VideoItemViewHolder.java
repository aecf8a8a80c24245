/*
 * RecyclerView holder for a video row. It uses a PlayerOverlayBinding's root as its item view and
 * keeps typed references to three of its views, plus the owning SaveVideoActionAdapter.
 */
package com.torvitec.video.activity;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.utils.AppCompatRobotoTextView;

import app.subscribe.binding.PlayerOverlayBinding;
import androidx.recyclerview.widget.RecyclerView;

public final class VideoItemViewHolder extends RecyclerView.ViewHolder {
    public final SaveVideoActionAdapter adapter;
    public final ExoVideoView player;
    public final AppCompatRobotoTextView title;
    public final AppCompatImageView thumbnail;

    public VideoItemViewHolder(SaveVideoActionAdapter adapter, PlayerOverlayBinding vb) {
        super(vb.getRoot());
        this.adapter = adapter;
        // Each cast assumes the binding's middle, bottom and top views have exactly these types;
        // otherwise it throws ClassCastException.
        this.player = (ExoVideoView) vb.middleView;
        this.title = (AppCompatRobotoTextView) vb.bottomView;
        this.thumbnail = (AppCompatImageView) vb.topView;
    }
}
