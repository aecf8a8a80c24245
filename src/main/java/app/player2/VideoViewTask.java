/*
 * Runs one action on an ExoVideoView, chosen by an integer code: attach the play view, hide the
 * video, or show it.
 */
package app.player2;

import com.torvitec.exoplayer.player.ExoVideoView;

public final class VideoViewTask implements Runnable {

    public final int code;
    public final ExoVideoView view;

    public VideoViewTask(ExoVideoView exoVideoView, int i10) {
        this.code = i10;
        this.view = exoVideoView;
    }

    @Override
    public final void run() {
        ExoVideoView exoVideoView = this.view;
        switch (this.code) {
            case 0: {
                int defaultMode = ExoVideoView.DEFAULT_FLAG;
                exoVideoView.attachPlayView();
                return;
            }
            case 1:
                // Code 1 sets alpha to zero, which hides the video; the default branch below
                // restores full opacity.
                exoVideoView.setVideoAlpha(0.0f);
                return;
            default:
                exoVideoView.setVideoAlpha(1.0f);
                return;
        }
    }
}
