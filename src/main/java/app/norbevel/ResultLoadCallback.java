package app.norbevel;

import app.dialog.BaseActivity;

import com.torvitec.video.module.muscle.AiNorbeVelResultActivity;

import app.subscribe.binding.ActivityAiNorbeVelBinding;

import app.ui.dispatch.UiTaskRunnable;

import imageload.ImageLoadListener;

import loader.LoadError;

public final class ResultLoadCallback implements ImageLoadListener {
    public final int type;
    public final AiNorbeVelResultActivity activity;

    public ResultLoadCallback(AiNorbeVelResultActivity aiNorbeVelResultActivity, int type) {
        this.type = type;
        this.activity = aiNorbeVelResultActivity;
    }

    @Override
    public final void onLoadFailed(LoadError error) {
        BaseActivity baseActivity = this.activity;
        // Only type 0 reacts to a failed load, by dismissing loading. Types 1 and others ignore
        // failures.
        switch (this.type) {
            case 0:
                baseActivity.dismissLoading();
                break;
            case 1:
                int flag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                break;
            default:
                int defaultFlag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                break;
        }
    }

    @Override
    public final void onResourceReady(Object obj) {
        AiNorbeVelResultActivity aiNorbeVelResultActivity = this.activity;
        // The loaded resource itself is never read. Only the type decides the follow-up.
        switch (this.type) {
            case 0:
                int flag = AiNorbeVelResultActivity.DEFAULT_FLAG;
                aiNorbeVelResultActivity.dismissLoading();
                // The loading dialog goes first, then the views are switched and the preview
                // reset. The task is deferred by 100 ms to a later animation frame.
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
    }
}
