package ai.draw.ui;

import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatImageView;

import targets.ImageTarget;

import app.dispatch2.DispatchTask;

public final class StyleImageTarget extends ImageTarget {
    public final StyleAdapter adapter;
    public final StyleViewHolder viewHolder;

    public StyleImageTarget(StyleAdapter adapter, StyleViewHolder viewHolder, AppCompatImageView imageView) {
        super(imageView, 1);
        this.adapter = adapter;
        this.viewHolder = viewHolder;
    }

    @Override
    public final void setDrawable(Drawable drawable) {
        // The drawable is set before the task is posted, so the task runs after the new image is
        // in place.
        super.setDrawable(drawable);
        // runs the follow-up task on the next animation frame
        view.postOnAnimation(new DispatchTask(3, adapter, viewHolder));
    }

    @Override
    public final void setResource(Object obj) {
        // The cast holds only because StyleAdapter builds its request for Drawable.class.
        setDrawable((Drawable) obj);
    }
}
