/*
 * Adapter view holder that finds the R.id.pop_img ImageView once, when constructed, and keeps it
 * in imageView.
 */
package app.subscribe.data;

import android.view.View;
import android.widget.ImageView;

import adapter.BaseViewHolder;

import com.torvitec.video.R;

public final class ImageViewHolder extends BaseViewHolder {
    public final ImageView imageView;

    public ImageViewHolder(View view) {
        super(view);
        imageView = (ImageView) view.findViewById(R.id.pop_img);
    }
}
