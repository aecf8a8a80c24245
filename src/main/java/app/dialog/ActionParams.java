/*
 * Immutable payload holding a FileSizeDialogFragment and a flag; hasCallback is true exactly when
 * the AllowType argument is non-null.
 */
package app.dialog;

public final class ActionParams {

    public final FileSizeDialogFragment dialog;

    public final boolean flag;

    public final boolean hasCallback;

    public ActionParams(FileSizeDialogFragment fileSizeDialogFragment, boolean flag, AllowType interstitialCallback) {
        this.dialog = fileSizeDialogFragment;
        this.flag = flag;
        this.hasCallback = interstitialCallback instanceof AllowType;
    }
}
