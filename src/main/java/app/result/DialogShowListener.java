/*
 * When an ActionDialogFragment's dialog is shown, queues work on its mask view for the next
 * animation frame. First a DispatchTask with flag 1 starts the target action's video preview, then
 * a RewardBlurTask of type 0 installs the blur controller. Half a second later a RewardBlurTask of
 * type 1 redraws the blur view.
 */
package app.result;

import android.content.DialogInterface;
import android.view.View;

import com.torvitec.video.module.action.BaseAction;

import app.subscribe.binding.SubUnlockVideoBinding;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final ActionDialogFragment owner;
    public final BaseAction target;

    public DialogShowListener(ActionDialogFragment owner, BaseAction target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        ActionDialogFragment owner = this.owner;
        View maskView = ((SubUnlockVideoBinding) owner.binding).maskView;
        maskView.getClass();
        BaseAction target = this.target;
        maskView.postOnAnimation(new DispatchTask(1, maskView, target));
        ((SubUnlockVideoBinding) owner.binding).maskView.postOnAnimation(new RewardBlurTask(owner, 0));
        ((SubUnlockVideoBinding) owner.binding).maskView.postOnAnimationDelayed(new RewardBlurTask(owner, 1), 500L);
    }
}
