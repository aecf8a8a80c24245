package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.module.home.alphavideo.VideoAlphaView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

/**
 * Binding of item_home_video2, a card of the home's top pager: cover image, title and the alpha
 * video over them. NestedVideoAdapter.createItemBinding looks the views up.
 */
public final class AdItemBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView imageView;
    public final AppCompatRobotoMediumTextView titleView;
    public final VideoAlphaView videoView;

    public AdItemBinding(ConstraintLayout rootView, AppCompatImageView imageView, AppCompatRobotoMediumTextView titleView, VideoAlphaView videoView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.titleView = titleView;
        this.videoView = videoView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
