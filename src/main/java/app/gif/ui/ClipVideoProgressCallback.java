/*
 * Progress callback that refreshes the clip activity's duration text and returns Unit.
 */
package app.gif.ui;

import com.torvitec.video.module.gif.ClipVideoActivity;

import callbacks.ProgressCallback;

import kotlin.Unit;

public final class ClipVideoProgressCallback implements ProgressCallback {
    public final ClipVideoActivity activity;

    public ClipVideoProgressCallback(ClipVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object onProgress(Object startDuration, Object endDuration, Object startPosition, Object endPosition) {
        ((Number) startDuration).longValue();
        ((Number) endDuration).longValue();
        ((Number) startPosition).intValue();
        ((Number) endPosition).intValue();

        // The four arguments above are only unboxed; a non-Number argument throws
        // ClassCastException before the text refresh, and a null one throws NullPointerException.
        ClipVideoActivity.updateDurationText(activity);
        return Unit.INSTANCE;
    }
}
