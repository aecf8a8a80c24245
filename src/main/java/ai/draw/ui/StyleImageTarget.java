/*
 * Glide target for a style tile's image. After each drawable is set on the view, it posts a
 * DispatchTask for the adapter and holder to run on the next animation frame.
 */
package ai.draw.ui;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.ImageViewTarget;

import app.dispatch2.DispatchTask;

public final class StyleImageTarget extends ImageViewTarget<Drawable> {
    public final StyleAdapter adapter;
    public final BindingViewHolder viewHolder;

    public StyleImageTarget(StyleAdapter adapter, BindingViewHolder viewHolder, AppCompatImageView imageView) {
        super(imageView);
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        // runs the follow-up task on the next animation frame
        view.postOnAnimation(new DispatchTask(3, adapter, viewHolder));
    }

    @Override
    public final void setResource(Drawable obj) {
        // Routing the loaded resource through setDrawable makes the final image post the follow-up
        // task, not just the placeholder and error drawables.
        setDrawable((Drawable) obj);
    }
}
