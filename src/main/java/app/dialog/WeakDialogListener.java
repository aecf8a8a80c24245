/*
 * Forwards cancel and dismiss callbacks to a CancelDismissDialogFragment through a weak reference,
 * so the listener does not keep the fragment reachable; once the fragment is collected, callbacks
 * are dropped.
 */
package app.dialog;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

public final class WeakDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnDismissListener {
    public final WeakReference ref;

    public WeakDialogListener(CancelDismissDialogFragment cancelDismissDialogFragment) {
        this.ref = new WeakReference(cancelDismissDialogFragment);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        // The cast requires the held fragment to be an AppCompatDialogFragment; a cleared
        // reference yields null, and nothing happens.
        DialogFragment fragment = (androidx.appcompat.app.AppCompatDialogFragment) this.ref.get();
        if (fragment != null) {
            fragment.onCancel(dialogInterface);
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        DialogFragment fragment = (androidx.appcompat.app.AppCompatDialogFragment) this.ref.get();
        if (fragment != null) {
            fragment.onDismiss(dialogInterface);
        }
    }
}
