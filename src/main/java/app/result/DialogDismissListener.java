/*
 * Releases the video player inside a dialog's mask view when the dialog is dismissed. The type
 * given at construction picks the dialog kind: 0 expects an ActionDialogFragment whose binding is
 * a SubUnlockVideoBinding, and any other value expects an EditDialogFragment whose binding is a
 * SubUnlockRewardBinding. In both cases the mask view's inner binding leads to the control bar's
 * ExoVideoTextureView, which is destroyed.
 */
package app.result;

import android.content.DialogInterface;

import com.torvitec.exoplayer.player.ExoVideoTextureView;

import app.dialog.BaseDialogFragment;

import app.subscribe.binding.SubUnlockRewardBinding;
import app.subscribe.binding.SubUnlockVideoBinding;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final int type;
    public final BaseDialogFragment dialog;

    public DialogDismissListener(BaseDialogFragment dialog, int type) {
        this.type = type;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (type) {
            case 0:
                {
                    // If type does not match the fragment's real class, this cast throws
                    // ClassCastException.
                    BaseDialogFragment fragment = (ActionDialogFragment) this.dialog;
                    fragment.getClass();
                    SubUnlockVideoBinding binding = ((SubUnlockVideoBinding) fragment.binding).maskView.binding;
                    ((ExoVideoTextureView) binding.controlBar.videoView).destroy();
                    return;
                }
            default:
                {
                    BaseDialogFragment fragment = (EditDialogFragment) this.dialog;
                    fragment.getClass();
                    SubUnlockRewardBinding binding = ((SubUnlockRewardBinding) fragment.binding).maskView.binding;
                    ((ExoVideoTextureView) binding.controlBar.videoView).destroy();
                    return;
                }
        }
    }
}
