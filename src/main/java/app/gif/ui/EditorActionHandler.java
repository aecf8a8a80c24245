/*
 * Handles two GifEditorActivity callbacks by mode: mode 0 clicks the play button unless it is
 * already selected, and any other mode fills an analytics event from the editor's current state.
 */
package app.gif.ui;

import analytics.AnalyticsEvent;

import com.torvitec.video.module.gif.GifEditorActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class EditorActionHandler implements Function1<Object, Unit> {
    public final int mode;
    public final GifEditorActivity activity;

    public EditorActionHandler(GifEditorActivity gifEditorActivity, int type) {
        this.mode = type;
        this.activity = gifEditorActivity;
    }

    @Override
    public final Unit invoke(Object obj) {
        String str = "positive";
        GifEditorActivity gifEditorActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = GifEditorActivity.preloadResource;
                if (!gifEditorActivity.getPlayButton().isSelected()) {
                    gifEditorActivity.getPlayButton().performClick();
                }
                return Unit.INSTANCE;
            default:
                AnalyticsEvent loggingEvent = (AnalyticsEvent) obj;
                int i2 = GifEditorActivity.preloadResource;
                // Value is the title of the activity's current gif action.
                loggingEvent.value = gifEditorActivity.getGifAction().title();
                // Detail combines direction and speed: with useSavedList true and snapThreshold 2
                // it reads reverse+2X, otherwise positive+2X.
                String str2 = gifEditorActivity.useSavedList ? "reverse" : str;
                loggingEvent.detail = str2 + "+" + gifEditorActivity.snapThreshold + "X";
                return Unit.INSTANCE;
        }
    }
}
