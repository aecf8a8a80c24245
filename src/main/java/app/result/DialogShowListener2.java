package app.result;

import android.content.DialogInterface;

import app.dialog.BaseDialogFragment;

/**
 * The show listener BaseDialogFragment sets on its dialog (kind 1): hands the event on to the
 * fragment's own showListener, when one is set.
 */
public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final BaseDialogFragment<?> fragment;
    public final int kind;

    public DialogShowListener2(BaseDialogFragment<?> fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialog) {
        DialogInterface.OnShowListener listener = fragment.showListener;
        if (listener != null) {
            listener.onShow(dialog);
        }
    }
}
