/*
 * Runnable that closes one of BaseActivity's reusable dialogs and clears its field, so the next
 * show builds a new instance. dismissLoading posts it through runOnUiThread, and postFrameUpdate
 * posts it on the next animation frame.
 */
package app.dialog;

public final class DismissTask implements Runnable {
    // 0 dismisses the loading dialog, any other value resets and dismisses the progress dialog
    public final int kind;

    public final BaseActivity activity;

    public DismissTask(BaseActivity baseActivity, int kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                BaseActivity baseActivity = this.activity;
                LightDialog lightDialog = baseActivity.loadingDialog;
                if (lightDialog != null) {
                    boolean isAdded = lightDialog.isAdded();
                    boolean dismissed = lightDialog.dismissed;
                    // The non-short-circuit OR evaluates both checks; dismiss runs when the
                    // fragment is added or already flagged dismissed, and the field is cleared in
                    // every case.
                    if (isAdded | dismissed) {
                        lightDialog.dismiss();
                    }
                }
                baseActivity.loadingDialog = null;
                return;
            default:
                BaseActivity baseActivity2 = this.activity;
                TipProgressDialog tipProgressDialog = baseActivity2.progressDialog;
                if (tipProgressDialog != null) {
                    boolean isAdded2 = tipProgressDialog.isAdded();
                    boolean dismissed2 = tipProgressDialog.dismissed;
                    if (isAdded2 | dismissed2) {
                        // Progress is reset to 0 before the dialog is dismissed.
                        tipProgressDialog.setProgress(0);
                        tipProgressDialog.dismiss();
                    }
                }
                baseActivity2.progressDialog = null;
                return;
        }
    }
}
