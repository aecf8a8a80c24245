/*
 * Holds the aging preview screen's views, passed in by the caller. header and counterViews are
 * nested bindings, so their views sit one level down.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

/**
 * The layout fragment_pre_age (made by app.cartoon2.PreAgeBindingInflater): the aging preview video
 * with its cover, the frame seek bar, the title bar (header) and the step counter (counterViews).
 */
public final class PreAgeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final VideoView videoView;
    /**
     * The Guideline from the constructor's guideline parameter, kept as anchorView.
     */
    public final Guideline anchorView;
    public final AppCompatImageView coverView;
    public final IncludeTitleBarBinding header;
    public final ContainerBinding counterViews;
    /**
     * seekBar and progressBar are two names for the same seek bar, set from one constructor
     * argument, so a listener or value set through one shows through the other.
     */
    public final AppCompatSeekBar seekBar;
    public final AppCompatSeekBar progressBar;

    public PreAgeBinding(ConstraintLayout root, VideoView videoView, Guideline guideline, AppCompatImageView coverView,
            IncludeTitleBarBinding titleBar, ContainerBinding container, AppCompatSeekBar seekBar) {
        this.rootView = root;
        this.videoView = videoView;
        this.anchorView = guideline;
        this.coverView = coverView;
        this.header = titleBar;
        this.counterViews = container;
        this.seekBar = seekBar;
        this.progressBar = seekBar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
