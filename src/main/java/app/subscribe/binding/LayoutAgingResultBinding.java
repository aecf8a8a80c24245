/*
 * Collects the aging result views under a ConstraintLayout root. bind looks up ten children
 * through find and passes them to a private constructor, so bind is the only way to get an
 * instance and each field holds a view that was found.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;

/**
 * The result part of the aging screen (R.layout.activity_aging_result, inflated into the result
 * stub): the image and video, the original and aged tabs, the age chips and the replay button.
 */
public final class LayoutAgingResultBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final AppCompatImageView previewImage;
    public final AppCompatImageView resultImage;
    public final ExoVideoView videoView;
    public final AppCompatImageView actionButton;
    public final ConstraintLayout layoutOriginal;
    public final AppCompatTextView primaryLabel;
    public final AppCompatImageView imageView;
    public final ConstraintLayout layoutAged;
    public final AppCompatTextView secondaryLabel;
    public final RecyclerView ageList;

    private LayoutAgingResultBinding(ConstraintLayout rootLayout, AppCompatImageView previewImage,
            AppCompatImageView resultImage, ExoVideoView videoView, AppCompatImageView actionButton,
            ConstraintLayout layoutOriginal, AppCompatTextView primaryLabel, AppCompatImageView imageView,
            ConstraintLayout layoutAged, AppCompatTextView secondaryLabel, RecyclerView ageList) {
        this.rootLayout = rootLayout;
        this.previewImage = previewImage;
        this.resultImage = resultImage;
        this.videoView = videoView;
        this.actionButton = actionButton;
        this.layoutOriginal = layoutOriginal;
        this.primaryLabel = primaryLabel;
        this.imageView = imageView;
        this.layoutAged = layoutAged;
        this.secondaryLabel = secondaryLabel;
        this.ageList = ageList;
    }

    /**
     * T is inferred from the constructor parameter each call fills, so the result is checked
     * against that type where bind uses it. A view of another class gives a ClassCastException
     * instead of the NullPointerException thrown for a missing one.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return view;
    }

    public static LayoutAgingResultBinding bind(View root) {
        // Java evaluates these arguments left to right, so the first missing id in this list is
        // the one reported. Example: preview_image is found and result_image is missing, so the
        // second find throws naming result_image and the constructor never runs. The root cast
        // fails if the view passed in is not a ConstraintLayout.
        return new LayoutAgingResultBinding((ConstraintLayout) root,
                find(root, R.id.preview_image), find(root, R.id.result_image), find(root, R.id.video_view),
                find(root, R.id.action_button), find(root, R.id.layout_original), find(root, R.id.primary_label),
                find(root, R.id.image_view), find(root, R.id.layout_aged), find(root, R.id.secondary_label),
                find(root, R.id.age_list));
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
