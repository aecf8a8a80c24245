/*
 * Feeds the frame strip of GifEditorActivity. The item count and the bound frames come from the
 * same source: pictureActions when useSavedList is set, getGifActions otherwise. Switching the
 * flag without refreshing the adapter can therefore leave positions outside the chosen list, and
 * get then throws. Each cell is a square of getItemSize and loads a 300x300 thumbnail.
 */
package app.gif.ui;

import android.content.Context;
import android.util.Size;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.torvitec.video.module.action.GifPictureAction;
import com.torvitec.video.module.gif.GifEditorActivity;

import kotlin.Lazy;

import androidx.recyclerview.widget.RecyclerView;

import app.transition.AppInstallChecks;

import app.util2.ViewUtils;

import java.util.List;

// Frame thumbnails of the GIF editor, taken from the saved list or from the activity's actions.
public final class PictureAdapter extends RecyclerView.Adapter {
    public final GifEditorActivity activity;

    public PictureAdapter(GifEditorActivity gifEditorActivity) {
        this.activity = gifEditorActivity;
    }

    @Override
    public final int getItemCount() {
        GifEditorActivity gifEditorActivity = this.activity;
        return gifEditorActivity.useSavedList ? ((List) gifEditorActivity.pictureActions.getValue()).size() : gifEditorActivity.getGifActions().size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {
        PictureViewHolder pictureViewHolder = (PictureViewHolder) baseViewHolder;
        GifEditorActivity gifEditorActivity = this.activity;
        GifPictureAction gifPictureAction = (GifPictureAction) (gifEditorActivity.useSavedList ? (List) gifEditorActivity.pictureActions.getValue() : gifEditorActivity.getGifActions()).get(position);
        int i2 = GifEditorActivity.preloadResource;
        // The adapter's hashCode is passed as the last argument, so every thumbnail from this
        // adapter instance carries the same int.
        AppInstallChecks.loadThumbnail(
            (AppCompatImageView) pictureViewHolder.imageView.getValue(),
            gifPictureAction,
            new Size(300, 300),
            hashCode()
        );
        // The tag is rewritten on every bind, so a recycled view always carries the position it
        // currently shows.
        pictureViewHolder.itemView.setTag(Integer.valueOf(position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Context context = viewGroup.getContext();
        Lazy lazy = ViewUtils.lazyValue;
        View view = LayoutInflater.from(context).inflate(2131492983, null, false);
        int i2 = GifEditorActivity.preloadResource;
        GifEditorActivity gifEditorActivity = this.activity;
        int itemWidth = gifEditorActivity.getItemSize();
        int itemHeight = gifEditorActivity.getItemSize();
        // Inflating without a parent leaves the view without RecyclerView LayoutParams, so square
        // ones are set explicitly.
        view.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
        return new PictureViewHolder(view);
    }
}
