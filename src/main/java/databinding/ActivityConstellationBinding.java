/*
 * Holds the views of the couple-constellation screen as typed fields and does nothing more. It has
 * only a constructor that stores each argument and a getRoot that returns the root, so every
 * lookup is done by whoever calls the constructor.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.subscribe.binding.IncludeTitleBarBinding;
import com.torvitec.video.utils.AppCompatPremiumTextView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

/**
 * Binding of layout activity_constellation (the couple-constellation screen), filled by
 * ConstellationBindingFactory: the two photo frames, the two sign buttons with their texts, the
 * start button and its disabled stand-in, and the title bar. contentLayout is the root, which the
 * sign picker blurs behind itself.
 */
public final class ActivityConstellationBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    /**
     * Alias of rootView; both fields hold the same ConstraintLayout passed in as root.
     */
    public final ConstraintLayout contentLayout;
    /**
     * btnStart and btnStartDisabled are separate views stored side by side; nothing in this class
     * switches between them, so their visibility is up to the caller.
     */
    public final AppCompatRobotoMediumTextView btnStart;
    public final ConstraintLayout malePhotoView;
    public final ConstraintLayout femalePhotoView;
    public final AppCompatImageView ivAvatarLeft;
    public final AppCompatImageView ivAvatarRight;
    public final AppCompatImageView maleSignView;
    public final AppCompatImageView femaleSignView;
    /**
     * The included title bar is held as a nested binding, not as a view.
     */
    public final IncludeTitleBarBinding titleBar;
    public final AppCompatRobotoMediumTextView btnStartDisabled;
    public final AppCompatPremiumTextView tvFemaleSign;
    public final AppCompatPremiumTextView tvMaleSign;

    /**
     * Argument order matters here. The two avatar images, the two sign images and the two sign
     * texts share types in pairs, so swapping two arguments of the same type compiles but wires
     * the wrong views.
     */
    public ActivityConstellationBinding(ConstraintLayout root, AppCompatRobotoMediumTextView btnStart,
            ConstraintLayout malePhotoView, ConstraintLayout femalePhotoView, AppCompatImageView ivAvatarLeft,
            AppCompatImageView ivAvatarRight, AppCompatImageView maleSignView, AppCompatImageView femaleSignView,
            IncludeTitleBarBinding titleBar, AppCompatRobotoMediumTextView btnStartDisabled,
            AppCompatPremiumTextView tvFemaleSign, AppCompatPremiumTextView tvMaleSign) {
        this.rootView = root;
        this.contentLayout = root;
        this.btnStart = btnStart;
        this.malePhotoView = malePhotoView;
        this.femalePhotoView = femalePhotoView;
        this.ivAvatarLeft = ivAvatarLeft;
        this.ivAvatarRight = ivAvatarRight;
        this.maleSignView = maleSignView;
        this.femaleSignView = femaleSignView;
        this.titleBar = titleBar;
        this.btnStartDisabled = btnStartDisabled;
        this.tvFemaleSign = tvFemaleSign;
        this.tvMaleSign = tvMaleSign;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
