/*
 * Builds the binding for the animal-face dialog. inflate inflates dialog_animal_face and hands the
 * root to bind. bind looks up five views one after another in nested checks, so it stops at the
 * first that is absent. It then throws once, naming the id that was last tried.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;

/**
 * Binding of dialog_animal_face: the animal-face morph video with its close area and the two save
 * choices (left layout, right icon and text).
 */
public final class AnimalFaceBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ExoVideoView videoView;
    /**
     * Typed as View, so any view class with the close id is accepted.
     */
    public final View closeLayout;
    public final View leftLayout;
    public final AppCompatImageView rightIcon;
    public final AppCompatTextView rightText;

    public AnimalFaceBinding(ConstraintLayout rootView, ExoVideoView videoView, View closeLayout, View leftLayout,
            AppCompatImageView rightIcon, AppCompatTextView rightText) {
        this.rootView = rootView;
        this.videoView = videoView;
        this.closeLayout = closeLayout;
        this.leftLayout = leftLayout;
        this.rightIcon = rightIcon;
        this.rightText = rightText;
    }

    /**
     * Inflates with attach false so the parent only supplies layout params, and adds the root
     * itself when asked. A true attachToParent therefore needs a non-null parent.
     */
    public static AnimalFaceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_animal_face, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds dialog_animal_face; throws a NullPointerException naming the first missing view. */
    public static AnimalFaceBinding bind(View view) {
        // missingId always holds the id currently being looked up. When a lookup returns null,
        // control falls out of the nesting with missingId still naming that id.
        int missingId = R.id.animal_face_video_view;
        // findChildViewById is generic, so the result is cast to the variable's type. A view with
        // this id but another class throws ClassCastException rather than the NullPointerException
        // below.
        ExoVideoView videoView = ViewBindings.findChildViewById(view, missingId);
        if (videoView != null) {
            missingId = R.id.animal_face_close_layout;
            View closeLayout = ViewBindings.findChildViewById(view, missingId);
            if (closeLayout != null) {
                missingId = R.id.animal_face_left_layout;
                View leftLayout = ViewBindings.findChildViewById(view, missingId);
                if (leftLayout != null) {
                    missingId = R.id.animal_face_right_icon;
                    AppCompatImageView rightIcon = ViewBindings.findChildViewById(view, missingId);
                    if (rightIcon != null) {
                        missingId = R.id.animal_face_right_text;
                        AppCompatTextView rightText = ViewBindings.findChildViewById(view, missingId);
                        if (rightText != null) {
                            // Reached only when all five lookups succeeded. The root must be a
                            // ConstraintLayout for this cast.
                            return new AnimalFaceBinding((ConstraintLayout) view, videoView, closeLayout, leftLayout,
                                    rightIcon, rightText);
                        }
                    }
                }
            }
        }
        // Example: the video view is found but the close layout is not. missingId was set to
        // animal_face_close_layout just before that lookup, so the message names it.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
