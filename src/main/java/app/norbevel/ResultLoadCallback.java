/*
 * Glide listener whose type fixes which image load it follows on the result activity; it never
 * consumes the event. Type 0 ends the loading indicator on both success and failure. On success it
 * also hides the result views, resets the preview and schedules a UiTaskRunnable. Type 1 only
 * schedules that runnable, with false, on success. Any other type shows the result views on
 * success.
 */
package app.norbevel;

import app.dialog.BaseActivity;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

import app.subscribe.binding.ActivityAiNorbeVelBinding;

import app.ui.dispatch.UiTaskRunnable;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ResultLoadCallback implements RequestListener<Drawable> {
    public final int type;
    public final AiNorbeVelResultActivity activity;

    public ResultLoadCallback(AiNorbeVelResultActivity aiNorbeVelResultActivity, int type) {
        this.type = type;
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        BaseActivity baseActivity = this.activity;
        switch (this.type) {
            case 0:
                // Only type 0 reacts to a failure; the other types leave the screen as it is.
                baseActivity.dismissLoading();
                break;
            case 1:
                int flag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                break;
            default:
                int defaultFlag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                break;
        }
        // Glide goes on to set the image itself.
        return false;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AiNorbeVelResultActivity aiNorbeVelResultActivity = this.activity;
        switch (this.type) {
            case 0:
                int flag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                aiNorbeVelResultActivity.dismissLoading();
                AiNorbeVelResultActivity.toggleResultViews(aiNorbeVelResultActivity, false);
                AiNorbeVelResultActivity.resetPreviewState(aiNorbeVelResultActivity);
                ((ActivityAiNorbeVelBinding) aiNorbeVelResultActivity.binding2).imgCompare.postOnAnimationDelayed(new UiTaskRunnable(aiNorbeVelResultActivity, true, 4), 100L);
                break;
            case 1:
                int compareFlag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                ((ActivityAiNorbeVelBinding) aiNorbeVelResultActivity.binding2).imgCompare.postOnAnimationDelayed(new UiTaskRunnable(aiNorbeVelResultActivity, false, 4), 100L);
                break;
            default:
                int defaultFlag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                AiNorbeVelResultActivity.toggleResultViews(aiNorbeVelResultActivity, true);
                break;
        }
        // Glide goes on to set the image itself.
        return false;
    }
}
