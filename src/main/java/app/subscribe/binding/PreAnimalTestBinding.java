/*
 * Holds the animal test screen's views, passed in by the caller. Several fields are aliases, so
 * eight constructor arguments fill eleven fields.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.exoplayer.player.ExoVideoView;

/**
 * The layout fragment_pre_animal_test (made by app.cartoon2.PreAnimalBindingInflater): the video
 * (videoView, player), the start and end sound buttons (firstView, secondView), the hand overlay,
 * the result placeholder, the title bar (closeArea) and the step counter (counterViews).
 */
public final class PreAnimalTestBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * videoView and player hold the same ExoVideoView, so any call made through one affects the
     * other.
     */
    public final ExoVideoView videoView;
    public final ExoVideoView player;
    /**
     * startButton and firstView both hold imageView1, and endButton and secondView both hold
     * imageView2. The aliases are final, so each pair always points at the same view.
     */
    public final AppCompatImageView startButton;
    public final AppCompatImageView firstView;
    public final AppCompatImageView endButton;
    public final AppCompatImageView secondView;
    public final AppCompatImageView overlay;
    public final AppCompatImageView placeholder;
    public final IncludeTitleBarBinding closeArea;
    public final ContainerBinding counterViews;

    /**
     * The four image views arrive as imageView1 to imageView4, in the order start, end, overlay,
     * placeholder. Swapping two of them still compiles because they share a type.
     */
    public PreAnimalTestBinding(ConstraintLayout root, ExoVideoView videoView, AppCompatImageView imageView1,
            AppCompatImageView imageView2, AppCompatImageView imageView3, AppCompatImageView imageView4,
            IncludeTitleBarBinding titleBar, ContainerBinding container) {
        this.rootView = root;
        this.videoView = videoView;
        this.player = videoView;
        this.startButton = imageView1;
        this.firstView = imageView1;
        this.endButton = imageView2;
        this.secondView = imageView2;
        this.overlay = imageView3;
        this.placeholder = imageView4;
        this.closeArea = titleBar;
        this.counterViews = container;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
