package app.result;

import android.content.DialogInterface;

import app.dialog.BaseDialogFragment;

/**
 * Passes a dialog fragment's show event on to the show listener its owner set, if any.
 */
public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final Object owner;
    public final int kind;

    public DialogShowListener2(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        DialogInterface.OnShowListener listener = ((BaseDialogFragment<?>) owner).showListener;
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
