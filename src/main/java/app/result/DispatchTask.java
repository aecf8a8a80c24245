/*
 * A deferred runnable. For flag 1 it sets up a muted, auto-playing, looping preview on a
 * SubUnlockVideoMaskView's player and loads the video URL of the BaseAction payload. Every other
 * flag value does nothing. The player gets listeners tied to the mask view for state changes and
 * errors, and any Throwable from this work is rethrown unchanged through sneakyThrow.
 */
package app.result;

import android.view.View;
import android.widget.ProgressBar;

import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.module.action.BaseAction;
import com.torvitec.video.module.result.SubUnlockVideoMaskView;

import E1.VideoErrorListener;

import kotlin.Lazy;

import app.util2.ViewUtils;

import app.helper.PlayerMediaSource;

import version.info.VideoStateListener;

import app.subscribe.binding.SubUnlockVideoBinding;

// Runs one of several posted actions, selected by flags, on target with payload.
public final class DispatchTask implements Runnable {
    public final int flags;
    public final Object target;
    public final Object payload;

    public DispatchTask(int flags, Object target, Object payload) {
        this.flags = flags;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        try {
            Object payload = this.payload;
            Object target = this.target;
            switch (this.flags) {
                // Expects target to be the mask view and payload the BaseAction, in the order
                // DialogShowListener posts them.
                case 1:
                    {
                        SubUnlockVideoMaskView view = (SubUnlockVideoMaskView) target;
                        SubUnlockVideoBinding binding = view.binding;
                        ExoVideoTextureView videoView = (ExoVideoTextureView) binding.controlBar.videoView;
                        View progressBar = (ProgressBar) binding.controlBar.progressBar;
                        Lazy lazy = ViewUtils.lazyValue;
                        // The progress bar is made visible before the data source is set, so it
                        // shows while the video loads.
                        progressBar.setVisibility(View.VISIBLE);
                        videoView.setVolume(0.0F);
                        videoView.setAutoPlay(true);
                        videoView.setLooping(true);
                        SubUnlockVideoBinding currentBinding = view.binding;
                        videoView.setDataSource(PlayerMediaSource.create(
                                ((ExoVideoTextureView) currentBinding.controlBar.videoView).getContext(),
                                ((BaseAction) payload).getVideoUrl()));
                        // The numeric first arguments pick the listener's behaviour; both
                        // listeners receive the mask view so they can update it.
                        videoView.setOnStateListener(new VideoStateListener(22, view));
                        videoView.setOnErrorListener(new VideoErrorListener(24, view));
                        return;
                    }
                // Unknown flags fall through and return without any effect.
                default:
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally; the outer throw only satisfies the compiler's
            // definite-completion check.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (such as from AutoCloseable.close) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original Throwable propagates
        // as it is, with no wrapping.
        throw (T) thrown;
    }
}
