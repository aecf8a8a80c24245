/*
 * A RecyclerView holder that looks up its iv_image ImageView once, so binding can reuse it without
 * calling findViewById again.
 */
package com.torvitec.video.activity;

import android.view.View;
import android.widget.ImageView;

import com.torvitec.video.R;

public final class ImageViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final ImageView thumbnail;

    public ImageViewHolder(View view) {
        super(view);
        this.thumbnail = (ImageView) view.findViewById(R.id.iv_image);
    }
}
