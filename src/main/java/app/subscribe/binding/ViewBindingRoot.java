package app.subscribe.binding;

import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of layout item_ai_style, one card of the AI style list (StyleAdapter builds it): the
 * style image, its name, the check mark, the selected icon and the overlay.
 */
public final class ViewBindingRoot implements ViewBinding {
    public final ConstraintLayout root;
    public final AppCompatImageView checkmark;
    public final AppCompatRtlImageView selectedIcon;
    public final AppCompatImageView image;
    public final AppCompatRobotoMediumTextView title;
    public final View overlay;
    /** The views of the blurred strip under the title (BlurLoader): the card, the image blurred, the strip's height, the view showing it. */
    public final ConstraintLayout container;
    public final AppCompatImageView blurTarget;
    public final View bottomView;
    public final View blurView;

    public ViewBindingRoot(ConstraintLayout root, AppCompatImageView checkmark, AppCompatRtlImageView selectedIcon,
            AppCompatImageView image, AppCompatRobotoMediumTextView title, View overlay) {
        this.root = root;
        this.checkmark = checkmark;
        this.selectedIcon = selectedIcon;
        this.image = image;
        this.title = title;
        this.overlay = overlay;
        this.container = root;
        this.blurTarget = image;
        this.bottomView = title;
        this.blurView = overlay;
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
}
