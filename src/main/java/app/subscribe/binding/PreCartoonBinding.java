/*
 * Holds the cartoon preview screen's views, passed in by the caller and kept in final fields.
 * nextArea and header are nested bindings.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.module.funcPre.DynamicClipImageView;
import com.torvitec.video.module.funcPre.VerticalSeekBar;

/**
 * The layout fragment_pre_cartoon (made by app.cartoon2.PreCartoonBindingInflater): the clipped
 * preview (progressView), the three style buttons, the title bar (nextArea), the step counter
 * (header) and the vertical seek bar (progressBar).
 */
public final class PreCartoonBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final DynamicClipImageView progressView;
    public final AppCompatImageView firstButton;
    public final AppCompatImageView secondButton;
    public final AppCompatImageView thirdButton;
    public final IncludeTitleBarBinding nextArea;
    public final ContainerBinding header;
    public final VerticalSeekBar progressBar;

    /**
     * Field names do not follow parameter names: clipImageView goes to progressView, titleBar to
     * nextArea, container to header and seekBar to progressBar. The three AppCompatImageView
     * arguments fill firstButton, secondButton and thirdButton in order.
     */
    public PreCartoonBinding(ConstraintLayout root, DynamicClipImageView clipImageView, AppCompatImageView imageView1,
            AppCompatImageView imageView2, AppCompatImageView imageView3, IncludeTitleBarBinding titleBar,
            ContainerBinding container, VerticalSeekBar seekBar) {
        this.rootView = root;
        this.progressView = clipImageView;
        this.firstButton = imageView1;
        this.secondButton = imageView2;
        this.thirdButton = imageView3;
        this.nextArea = titleBar;
        this.header = container;
        this.progressBar = seekBar;
    }

    /**
     * Returns the ConstraintLayout root as View, per the ViewBinding interface.
     */
    @Override
    public final View getRoot() {
        return rootView;
    }
}
