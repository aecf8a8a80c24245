/*
 * Shows a list of cartoon template actions. Each row has a preview image, the action's label and a
 * selection marker that is visible only on the row at selectedPosition. Rows are inflated from one
 * layout and bound through ActionViewHolder. When the action has an output path, Glide loads it
 * into the preview with hardware bitmaps disallowed. The actions list and selectedPosition are
 * public and changed from outside, so callers must notify the adapter after changing them, as
 * CartoonImageLoadCallback does for the selection.
 */
package app.cartoon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.util2.ViewUtils;

import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.action.PhotoFaceCartoonAction;

import com.bumptech.glide.load.resource.bitmap.Downsampler;

import com.bumptech.glide.RequestBuilder;

import kotlin.Lazy;

import androidx.recyclerview.widget.RecyclerView;

import ui.click.ViewClickListener;

import java.util.ArrayList;

public final class CartoonActionAdapter extends RecyclerView.Adapter {
    public final CartoonEventHandler actionHandler;
    /**
     * This is a raw list, but onBindViewHolder casts each entry to PhotoFaceCartoonAction, so any
     * other element type fails when its row is bound.
     */
    public final ArrayList actions;
    /**
     * -1 means no row is selected, so no marker shows until a position is set.
     */
    public int selectedPosition;
    public final ViewClickListener clickListener;

    public CartoonActionAdapter(CartoonEventHandler eventHandler) {
        this.actionHandler = eventHandler;
        this.actions = new ArrayList<>();
        this.selectedPosition = -1;
        // One listener instance is shared by every row instead of being created per bind.
        this.clickListener = new ViewClickListener(12, this);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ActionViewHolder actionViewHolder = (ActionViewHolder) holder;
        // Every row keeps its preview visible. Only the marker next to it depends on the
        // selection.
        BaseAction action = (PhotoFaceCartoonAction) this.actions.get(position);
        String cartoonTemplateName = action.getLabel();
        AppCompatImageView cartoonTemplateImagePop = (AppCompatImageView) actionViewHolder.binding.middleView;
        Lazy viewUtilsInstance = ViewUtils.lazyInstance;
        cartoonTemplateImagePop.setVisibility(View.VISIBLE);
        // Only the selected item shows the selection marker
        ((AppCompatImageView) actionViewHolder.binding.topView).setVisibility(this.selectedPosition != position ? View.GONE : View.VISIBLE);
        String outputPath = action.getOutputPath();
        // With no output path no new image is requested, so a recycled row keeps whatever its
        // image view last showed.
        if (outputPath != null) {
            AppCompatImageView cartoonTemplateImage = (AppCompatImageView) actionViewHolder.binding.middleView;
            RequestBuilder request = com.bumptech.glide.d_2.P(cartoonTemplateImage, outputPath);
            RequestBuilder builder = (RequestBuilder) request.set(Downsampler.ALLOW_HARDWARE_CONFIG, Boolean.FALSE);
            // Falls back to a plain request for the same path if setting the option returned null.
            if (builder == null) {
                builder = com.bumptech.glide.d_2.P(cartoonTemplateImage, outputPath);
            }
            builder.into(cartoonTemplateImage);
        }
        AppCompatTextView cartoonTemplateNameText = (AppCompatTextView) actionViewHolder.binding.bottomView;
        cartoonTemplateNameText.setText(cartoonTemplateName);
        // The row's current position is stored as its tag next to the shared listener. It is
        // rewritten on every bind, so it follows the row when rows are recycled.
        actionViewHolder.itemView.setTag(Integer.valueOf(position));
        actionViewHolder.itemView.setOnClickListener(this.clickListener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflaterFrom = LayoutInflater.from(viewGroup.getContext());
        View viewInflate = layoutInflaterFrom.inflate(2131492981, viewGroup, false);
        return new ActionViewHolder(viewInflate);
    }

    @Override
    public final int getItemCount() {
        return this.actions.size();
    }
}
