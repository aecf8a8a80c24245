/*
 * Binds the reward unlock overlay rooted at a SubUnlockRewardMaskView. bind walks a fixed chain of
 * required children by id and, when all are found, keeps the blur view, a title text, a frame, an
 * icon, the nested title bar binding, a button row, a subtitle and an action text. The chain stops
 * at the first missing child and throws a NullPointerException carrying that child's resource
 * name. Some lookups only confirm that a child exists, and getRoot returns the mask view itself.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.torvitec.video.module.result.SubUnlockRewardMaskView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import eightbitlab.com.blurview.BlurView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SubUnlockRewardBinding implements ViewBinding {
    public final SubUnlockRewardMaskView maskView;
    public final BlurView blurView;
    public final AppCompatRobotoMediumTextView titleView;
    public final FrameLayout frame;
    public final AppCompatRtlImageView icon;
    public final IncludeTitleBarBinding controlBar;
    public final LinearLayoutCompat buttons;
    public final AppCompatRobotoTextView subtitle;
    public final AppCompatRobotoMediumTextView actionView;

    /**
     * Stores the given views without any checks; only bind verifies that they exist.
     */
    public SubUnlockRewardBinding(SubUnlockRewardMaskView maskView, BlurView blurView, AppCompatRobotoMediumTextView titleView, FrameLayout frame, AppCompatRtlImageView icon, AppCompatImageView logo, IncludeTitleBarBinding controlBar, LinearLayoutCompat buttons, AppCompatRobotoTextView subtitle, AppCompatRobotoMediumTextView actionView) {
        this.maskView = maskView;
        this.blurView = blurView;
        this.titleView = titleView;
        this.frame = frame;
        this.icon = icon;
        this.controlBar = controlBar;
        this.buttons = buttons;
        this.subtitle = subtitle;
        this.actionView = actionView;
    }

    @Override
    public final View getRoot() {
        return this.maskView;
    }

    public static SubUnlockRewardBinding bind(View view) {
        // Has no initial value: every failing branch assigns it before falling through to the
        // throw, and the success path returns before reaching it.
        int missingId;
        BlurView blurView = (BlurView) ViewBindings.findChildViewById(view, 2131296370);
        if (blurView != null) {
            // This child is checked for presence only and is not kept.
            if ((AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, 2131296387) != null) {
                AppCompatRobotoMediumTextView titleView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, 2131296396);
                if (titleView != null) {
                    FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(view, 2131296425);
                    if (frame != null) {
                        // The root is cast rather than looked up, so once the chain gets this far
                        // a root that is not a SubUnlockRewardMaskView throws ClassCastException.
                        SubUnlockRewardMaskView maskView = (SubUnlockRewardMaskView) view;
                        AppCompatRtlImageView icon = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296673);
                        if (icon != null) {
                            // Another presence-only check.
                            if ((AppCompatRtlImageView) ViewBindings.findChildViewById(view, 2131296738) != null) {
                                AppCompatImageView logo = (AppCompatImageView) ViewBindings.findChildViewById(view, 2131296741);
                                if (logo != null) {
                                    View titleBar = ViewBindings.findChildViewById(view, 2131296770);
                                    if (titleBar != null) {
                                        // The found title bar goes to IncludeTitleBarBinding.bind,
                                        // so any failure there surfaces from this call before the
                                        // remaining lookups run.
                                        IncludeTitleBarBinding controlBar = IncludeTitleBarBinding.bind(titleBar);
                                        LinearLayoutCompat buttons = (LinearLayoutCompat) ViewBindings.findChildViewById(view, 2131296779);
                                        if (buttons != null) {
                                            AppCompatRobotoTextView subtitle = (AppCompatRobotoTextView) ViewBindings.findChildViewById(view, 2131297158);
                                            if (subtitle != null) {
                                                AppCompatRobotoMediumTextView actionView = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, 2131297221);
                                                if (actionView != null) {
                                                    return new SubUnlockRewardBinding(maskView, blurView, titleView, frame, icon, logo, controlBar, buttons, subtitle, actionView);
                                                }

                                                // Reached only when actionView is null; each else
                                                // branch below records the id whose lookup failed at
                                                // that depth.
                                                missingId = 2131297221;
                                            } else {
                                                missingId = 2131297158;
                                            }
                                        } else {
                                            missingId = 2131296779;
                                        }
                                    } else {
                                        missingId = 2131296770;
                                    }
                                } else {
                                    missingId = 2131296741;
                                }
                            } else {
                                missingId = 2131296738;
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
                missingId = 2131296387;
            }
        } else {
            missingId = 2131296370;
        }

        // getResourceName turns the numeric id into its resource name for the message; if the
        // frame is missing, for example, the message names the id used for the FrameLayout lookup.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
