package app.result;

import android.content.DialogInterface;

import app.dialog.BaseDialogFragment;

/**
 * The show listener BaseDialogFragment sets on its dialog: it hands the show on to the fragment's
 * showListener, when one is set.
 */
public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final BaseDialogFragment<?> owner;
    public final int kind;

    public DialogShowListener2(BaseDialogFragment<?> owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        DialogInterface.OnShowListener listener = owner.showListener;
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
