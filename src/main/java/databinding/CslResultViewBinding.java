/*
 * Wraps the children of a custom result view so callers reach both avatars, both sign names, the
 * score, the rating bar and the description through typed fields. Unlike the page bindings, the
 * root is the result view itself: bind casts the view it receives to CSLResultView, and getRoot
 * returns that same object. bind looks the seven children up in a fixed order and fails on the
 * first one missing.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.constellation.CSLAvatarView;
import com.torvitec.video.module.constellation.CSLResultView;

/**
 * Binding of a CSLResultView's children (layout_result_content): both avatars, both sign names,
 * the score, its stars and the description.
 */
public final class CslResultViewBinding implements ViewBinding {
    /**
     * Root of the binding; it plays the part that rootView plays in the other bindings.
     */
    public final CSLResultView resultView;
    public final CSLAvatarView leftAvatar;
    public final CSLAvatarView rightAvatar;
    public final AppCompatTextView sign1Text;
    public final AppCompatTextView sign2Text;
    public final AppCompatTextView scoreText;
    public final AppCompatRatingBar ratingBar;
    public final AppCompatTextView description;

    public CslResultViewBinding(CSLResultView resultView, CSLAvatarView leftAvatar, CSLAvatarView rightAvatar,
            AppCompatTextView sign1Text, AppCompatTextView sign2Text, AppCompatTextView scoreText,
            AppCompatRatingBar ratingBar, AppCompatTextView description) {
        this.resultView = resultView;
        this.leftAvatar = leftAvatar;
        this.rightAvatar = rightAvatar;
        this.sign1Text = sign1Text;
        this.sign2Text = sign2Text;
        this.scoreText = scoreText;
        this.ratingBar = ratingBar;
        this.description = description;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static CslResultViewBinding bind(View view) {
        // The lookups are nested, so each runs only if every earlier one succeeded. missingId is
        // reassigned before each, so a missing score text, for example, leaves it at
        // R.id.score_text after both avatars and both sign texts were found.
        int missingId = R.id.left_avatar;
        CSLAvatarView leftAvatar = ViewBindings.findChildViewById(view, missingId);
        if (leftAvatar != null) {
            missingId = R.id.right_avatar;
            CSLAvatarView rightAvatar = ViewBindings.findChildViewById(view, missingId);
            if (rightAvatar != null) {
                missingId = R.id.sign1_text;
                AppCompatTextView sign1Text = ViewBindings.findChildViewById(view, missingId);
                if (sign1Text != null) {
                    missingId = R.id.sign2_text;
                    AppCompatTextView sign2Text = ViewBindings.findChildViewById(view, missingId);
                    if (sign2Text != null) {
                        missingId = R.id.score_text;
                        AppCompatTextView scoreText = ViewBindings.findChildViewById(view, missingId);
                        if (scoreText != null) {
                            missingId = R.id.rating_bar;
                            AppCompatRatingBar ratingBar = ViewBindings.findChildViewById(view, missingId);
                            if (ratingBar != null) {
                                missingId = R.id.description;
                                AppCompatTextView description = ViewBindings.findChildViewById(view, missingId);
                                if (description != null) {
                                    // The cast to CSLResultView happens only after all seven
                                    // children were found, so calling bind on a view of another
                                    // type fails here with ClassCastException.
                                    return new CslResultViewBinding((CSLResultView) view, leftAvatar, rightAvatar,
                                            sign1Text, sign2Text, scoreText, ratingBar, description);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns missingId into its
        // resource name for the message.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return resultView;
    }
}
