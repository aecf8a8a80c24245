/*
 * Holds the views of the clip-video screen as final public fields. The constructor stores each
 * argument as given and does no lookup or null check, so every field is exactly the view the
 * caller passed in.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.exoplayer.player.ExoVideoTextureView;
import com.torvitec.video.module.gif.ClipVideoLayout;

/**
 * Binding of activity_clip_video (built by app.gif.ui.ClipVideoBindingInflater): the clip strip, the
 * player's texture view, the top bar and the duration text.
 */
public final class ActivityClipVideoBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ClipVideoLayout clipLayout;
    public final ExoVideoTextureView playerView;
    /**
     * The top bar is a nested binding, so its views are reached through panel rather than as
     * fields of this class.
     */
    public final TopBarBinding panel;
    public final AppCompatTextView tvDuration;

    public ActivityClipVideoBinding(ConstraintLayout root, ClipVideoLayout clipLayout, ExoVideoTextureView playerView,
            TopBarBinding panel, AppCompatTextView tvDuration) {
        this.rootView = root;
        this.clipLayout = clipLayout;
        this.playerView = playerView;
        this.panel = panel;
        this.tvDuration = tvDuration;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
