/*
 * A Runnable that either runs one step of GIF preview playback or, in any other mode, starts a
 * storage permission request. In mode 0 each run checks the stop flag, scrolls the frame strip to
 * currentIndex, loads that frame, updates the time label and schedules the next run, so playback
 * is a chain of these runs that ends only through the stop branch.
 */
package app.gif.ui;

import databinding.GifEditorBinding;
import com.torvitec.video.module.gif.GifEditorActivity;

import java.util.Formatter;

import kotlin.Lazy;

import app.transition.AppInstallChecks;

import androidx.viewbinding.ViewBinding;

// Kind 0 advances the GIF preview by one frame and updates the "current/total" time label.
public final class PageIndicatorUpdater implements Runnable {
    public final int mode;
    public final GifEditorActivity activity;

    public PageIndicatorUpdater(GifEditorActivity gifEditorActivity, int type) {
        this.mode = type;
        this.activity = gifEditorActivity;
    }

    @Override
    public final void run() {
        GifEditorActivity gifEditorActivity = this.activity;
        switch (this.mode) {
            case 0:
                // Returning here skips scheduleNextFrame, which ends the chain of runs.
                if (gifEditorActivity.isStopped) {
                    gifEditorActivity.stopPlayback(3);
                    return;
                }
                // Index 0 jumps into place without animation; every other index scrolls smoothly.
                if (gifEditorActivity.currentIndex == 0) {
                    gifEditorActivity.getSnapRecycler().scrollToPosition(gifEditorActivity.currentIndex);
                } else {
                    gifEditorActivity.getSnapRecycler().smoothScrollToPosition(gifEditorActivity.currentIndex);
                }
                gifEditorActivity.loadCurrentFrame();
                int i = GifEditorActivity.preloadResource;
                Lazy lazy = gifEditorActivity.listFactory;
                StringBuilder sb = (StringBuilder) lazy.getValue();
                Lazy lazy2 = gifEditorActivity.lazyHolderP;
                String s = AppInstallChecks.formatDuration(sb, (Formatter) lazy2.getValue(), gifEditorActivity.getFrameDelay() * gifEditorActivity.getGifActions().size());
                // Both times are frame counts multiplied by getFrameDelay: with a delay of 100, 20
                // actions and currentIndex 4, formatDuration gets 500 for the position and 2000
                // for the total. Both calls reuse the same lazily created StringBuilder and
                // Formatter.
                String str = AppInstallChecks.formatDuration((StringBuilder) lazy.getValue(), (Formatter) lazy2.getValue(), (gifEditorActivity.currentIndex + 1) * gifEditorActivity.getFrameDelay()) + "/" + s;
                ViewBinding holder = gifEditorActivity.binding;
                ((GifEditorBinding) holder).timelineText.setText(str);
                gifEditorActivity.scheduleNextFrame(false);
                return;
            default:
                int i2 = GifEditorActivity.preloadResource;
                // Permission is requested with false, and a GifEditorSupplier of kind 10 is passed
                // as the callback.
                gifEditorActivity.requestStoragePermission(false, (kotlin.jvm.functions.Function0) new GifEditorSupplier(gifEditorActivity, 10));
                return;
        }
    }
}
