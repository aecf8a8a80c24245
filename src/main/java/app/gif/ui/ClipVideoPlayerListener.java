/*
 * Player listener that keeps playback inside the clip layout's selected range; only progress
 * events do anything.
 */
package app.gif.ui;

import com.torvitec.video.module.gif.ClipVideoActivity;

public final class ClipVideoPlayerListener implements helper.StateListener {
    public final ClipVideoActivity activity;

    public ClipVideoPlayerListener(ClipVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPrepared() {
    }

    @Override
    public final void onRenderedFirstFrame() {
    }

    @Override
    public final void onProgress(long duration, long position) {
        int defaultFlags = ClipVideoActivity.DEFAULT_FLAG;
        ClipVideoActivity activity = this.activity;

        // The first argument is used as the playback position: with start 2000 and end 5000, a
        // value of 4999 updates the layout and text, while 5000 falls through to the seek because
        // the end is exclusive.
        if (activity.getClipLayout().getStartDuration() <= duration && activity.getClipLayout().getEndDuration() > duration) {
            activity.getClipLayout().setCurrentDuration(duration);
            ClipVideoActivity.updateDurationText(activity);
            return;
        }
        // 超出指定范围，循环播放
        if (!activity.exitRequested.get()) {
            activity.seekTo(activity.getClipLayout().getStartDuration());
        }
    }

    @Override
    public final void onPaused() {
    }

    @Override
    public final void onComplete() {
    }
}
