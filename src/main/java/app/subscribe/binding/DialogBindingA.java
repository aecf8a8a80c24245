package app.subscribe.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import databinding.LayoutWatermarkBinding;
import eightbitlab.com.blurview.BlurView;

/**
 * Binding of the watermark preview dialog (layout 2131492953, built by
 * WatermarkDialogFragment.createBinding): the blurred background, the close button, the result
 * image, the included watermark layout and the save button.
 */
public final class DialogBindingA implements ViewBinding {
    public final ConstraintLayout rootView;
    public final BlurView blurView;
    public final AppCompatImageView btnClose;
    public final AppCompatImageView imageView;
    public final LayoutWatermarkBinding watermarkLayout;
    public final AppCompatRobotoTextView btnSave;

    public DialogBindingA(ConstraintLayout rootView, BlurView blurView, AppCompatImageView btnClose,
            AppCompatImageView imageView, LayoutWatermarkBinding watermarkLayout, AppCompatRobotoTextView btnSave) {
        this.rootView = rootView;
        this.blurView = blurView;
        this.btnClose = btnClose;
        this.imageView = imageView;
        this.watermarkLayout = watermarkLayout;
        this.btnSave = btnSave;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
