package app.gif.ui;

/**
 * Listener that ignores every event it receives.
 */
public final class EmptyPlayerListener implements app.helper.AdEventListener {
    @Override
    public final void onEvent(app.upload.AdInfo info) {
    }
}
