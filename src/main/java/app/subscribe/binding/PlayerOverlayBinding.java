/*
 * Exposes a ConstraintLayout root and three child views called top, middle and bottom, filled
 * differently by three constructors that each stamp a variant number in type. The general
 * constructor takes type from its caller, the seven-argument one sets 1 and the four-argument one
 * sets 2. getRoot returns the root whatever the variant, and bind always builds variant 2.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import androidx.viewbinding.ViewBinding;

public final class PlayerOverlayBinding implements ViewBinding {
    // layout variant this binding was created for
    public final int type;
    public final ConstraintLayout rootView;
    public final View topView;
    public final View bottomView;
    public final View middleView;

    public PlayerOverlayBinding(ConstraintLayout root, View middle, AppCompatImageView top, View bottom, int type) {
        this.type = type;
        this.rootView = root;
        this.middleView = middle;
        this.topView = top;
        this.bottomView = bottom;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public PlayerOverlayBinding(ConstraintLayout root, ConstraintLayout layout, AppCompatRtlImageView middle,
                                AppCompatRtlImageView secondIcon, AppCompatRtlImageView thirdIcon,
                                AppCompatRobotoMediumTextView top, View bottom) {
        this.type = 1;
        this.rootView = root;
        this.middleView = middle;
        this.topView = top;
        this.bottomView = bottom;
    }

    /**
     * In variant 2 the player becomes topView and the image becomes middleView, whereas in variant
     * 1 middleView holds an icon and topView a text view.
     */
    public PlayerOverlayBinding(ConstraintLayout root, ExoVideoView top, AppCompatImageView middle,
                                AppCompatRobotoTextView bottom) {
        this.type = 2;
        this.rootView = root;
        this.topView = top;
        this.middleView = middle;
        this.bottomView = bottom;
    }

    /**
     * Binds edit_video_success_action_item, the type 2 variant: the player, the thumbnail over it
     * and the action's name.
     */
    public static PlayerOverlayBinding bind(View view) {
        // Unlike the other factories here, this uses plain findViewById with no null checks, so an
        // absent child leaves a null field instead of causing a throw.
        return new PlayerOverlayBinding((ConstraintLayout) view, (ExoVideoView) view.findViewById(com.torvitec.video.R.id.player),
                (AppCompatImageView) view.findViewById(com.torvitec.video.R.id.thumbnail),
                (AppCompatRobotoTextView) view.findViewById(com.torvitec.video.R.id.tv_action_name));
    }
}
