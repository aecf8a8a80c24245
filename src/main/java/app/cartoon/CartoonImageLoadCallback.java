/*
 * Reacts to the end of a Glide image load for one item of the cartoon activity's adapter. Either
 * outcome hides the loading indicator. A successful load also moves the adapter's selection to
 * this item and posts a ResultViewRunnable of kind 4 on the activity's image view.
 */
package app.cartoon;

import android.graphics.drawable.Drawable;

import com.torvitec.video.module.cartoon.CartoonTemplateResultActivity;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class CartoonImageLoadCallback implements RequestListener<Drawable> {
    public final CartoonTemplateResultActivity activity;
    public final int position;

    public CartoonImageLoadCallback(CartoonTemplateResultActivity activity, int itemPosition) {
        this.activity = activity;
        this.position = itemPosition;
    }

    @Override
    public final boolean onLoadFailed(GlideException exception, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false leaves Glide to apply its own failure handling once the indicator is
        // hidden.
        this.activity.dismissLoading();
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        Drawable drawable = (Drawable) resource;
        CartoonTemplateResultActivity cartoonTemplateResultActivity = this.activity;
        cartoonTemplateResultActivity.dismissLoading();
        // Move the selection from the previously selected item to the loaded one
        CartoonActionAdapter adapter = cartoonTemplateResultActivity.getAdapter();
        int i2 = adapter.selectedPosition;
        int i = this.position;
        adapter.selectedPosition = i;
        // -1 means nothing was selected before, so only the new row is redrawn. Example: with
        // selection 2, a load for item 5 sets selectedPosition to 5 and rebinds rows 2 and 5,
        // which clears the old marker and shows the new one.
        if (i2 >= 0) {
            adapter.notifyItemChanged(i2);
        }
        if (i >= 0) {
            adapter.notifyItemChanged(i);
        }
        // Posting on the next animation frame defers the follow-up work until after the current
        // frame.
        cartoonTemplateResultActivity.getImageView().postOnAnimation(new ResultViewRunnable(cartoonTemplateResultActivity, 4));
        // Returning false lets Glide still put the drawable into its target.
        return false;
    }
}
