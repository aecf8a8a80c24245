package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import app.gif.ui.ActivityGifSavedBindingInflater;

/**
 * Binding of layout activity_gif_saved: the back icon, the GIF preview and the share text.
 * ActivityGifSavedBindingInflater inflates the layout and builds it.
 */
public final class ActivityGifSavedBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView backButton;
    public final AppCompatImageView gifPreview;
    public final AppCompatTextView shareButton;

    public ActivityGifSavedBinding(ConstraintLayout root, AppCompatImageView backButton, AppCompatImageView gifPreview, AppCompatTextView shareButton) {
        this.rootView = root;
        this.backButton = backButton;
        this.gifPreview = gifPreview;
        this.shareButton = shareButton;
    }

    /** Inflates activity_gif_saved through ActivityGifSavedBindingInflater, which throws naming the first missing view. */
    public static ActivityGifSavedBinding inflate(LayoutInflater inflater) {
        return (ActivityGifSavedBinding) ActivityGifSavedBindingInflater.INFLATE.invoke(inflater);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
