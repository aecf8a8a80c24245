/*
 * Error listener whose onEvent callback ignores the AdInfo it receives.
 */
package app.gif.ui;

public final class EmptyPlayerListener implements helper.ErrorListener {
    public final void onEvent(app.upload.AdInfo info) {
    }
}
