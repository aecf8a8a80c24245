/*
 * Binds the video unlock overlay rooted at a SubUnlockVideoMaskView in the same nested style as
 * SubUnlockRewardBinding. bind walks a fixed chain of required children and keeps the blur view, a
 * ConstraintLayout, a frame, an icon and the nested title bar binding. It throws a
 * NullPointerException naming the first child it cannot find. The last two lookups only confirm
 * that a child is present, and getRoot returns the mask view.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.torvitec.video.module.result.SubUnlockVideoMaskView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SubUnlockVideoBinding implements ViewBinding {
    public final SubUnlockVideoMaskView maskView;
    public final BlurView blurView;
    public final ConstraintLayout layout;
    public final FrameLayout frame;
    public final AppCompatRtlImageView icon;
    public final IncludeTitleBarBinding controlBar;

    public SubUnlockVideoBinding(SubUnlockVideoMaskView maskView, BlurView blurView, ConstraintLayout layout, FrameLayout frame, AppCompatRtlImageView icon, AppCompatImageView logo, IncludeTitleBarBinding controlBar) {
        this.maskView = maskView;
        this.blurView = blurView;
        this.layout = layout;
        this.frame = frame;
        this.icon = icon;
        this.controlBar = controlBar;
    }

    @Override
    public final View getRoot() {
        return this.maskView;
    }

    public static SubUnlockVideoBinding bind(View view) {
        // Assigned in every failing branch before the throw, while the successful path returns
        // from the innermost level.
        int missingId;
        BlurView blurView = (BlurView) ViewBindings.findChildViewById(view, 2131296370);
        if (blurView != null) {
            // SubUnlockRewardBinding reads this same id as a text view, but here it must resolve
            // to a ConstraintLayout; a child of another class at this id fails with
            // ClassCastException.
            ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(view, 2131296396);
            if (layout != null) {
                FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, 2131296425);
                if (frame != null) {
                    // The root is cast only after the blur view, layout and frame are found, so a
                    // wrong root class is detected at this point rather than up front.
                    SubUnlockVideoMaskView maskView = (SubUnlockVideoMaskView) view;
                    AppCompatRtlImageView icon = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296673);
                    if (icon != null) {
                        AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296741);
                        if (logo != null) {
                            View titleBar = ViewBindings.findChildViewById(view, 2131296770);
                            if (titleBar != null) {
                                // Built before the two text lookups, so an exception from the
                                // title bar binding comes ahead of any report of a missing text
                                // view.
                                IncludeTitleBarBinding controlBar = IncludeTitleBarBinding.bind(titleBar);
                                if ((AppCompatRobotoTextView) ViewBindings.findChildViewById(view, 2131297158) != null) {
                                    if ((AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, 2131297221) != null) {
                                        return new SubUnlockVideoBinding(maskView, blurView, layout, frame, icon, logo, controlBar);
                                    }

                                    missingId = 2131297221;
                                } else {
                                    missingId = 2131297158;
                                }
                            } else {
                                missingId = 2131296770;
                            }
                        } else {
                            missingId = 2131296741;
                        }
                    } else {
                        missingId = 2131296673;
                    }
                } else {
                    missingId = 2131296425;
                }
            } else {
                missingId = 2131296396;
            }
        } else {
            missingId = 2131296370;
        }

        // If every view through the title bar and the first text exists but the last one does not,
        // missingId holds that last id and the message names its resource.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
