/*
 * Wraps an already inflated result page so callers reach its four child views through typed fields
 * instead of repeated lookups. The static bind looks each required child up in a fixed order, then
 * either builds the binding from all of them or fails on the first one it cannot find. The
 * constructor only stores what it is given.
 */
package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;

/**
 * Binding of layout activity_result_animal (the animal-face result page): the content the page
 * shares, its back button, the result video and the list of animal effects.
 */
public final class ActivityAnimalResultBinding implements ViewBinding {
    /**
     * Root of the layout; bind gets it by casting the view it was passed, so the page's outermost
     * element must be a NestedScrollView.
     */
    public final NestedScrollView rootView;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView backView;
    public final ExoVideoView videoView;
    public final RecyclerView actionList;

    public ActivityAnimalResultBinding(NestedScrollView root, ConstraintLayout contentLayout, AppCompatImageView backView,
            ExoVideoView videoView, RecyclerView actionList) {
        this.rootView = root;
        this.contentLayout = contentLayout;
        this.backView = backView;
        this.videoView = videoView;
        this.actionList = actionList;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityAnimalResultBinding bind(View view) {
        // missingId is set just before each lookup, so when a lookup returns null it still holds
        // that id and the single throw at the end can name it; if the video view is absent, for
        // example, it holds R.id.exo_video_view.
        int missingId = R.id.container;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, missingId);
        if (contentLayout != null) {
            missingId = R.id.back;
            AppCompatImageView backView = ViewBindings.findChildViewById(view, missingId);
            if (backView != null) {
                missingId = R.id.exo_video_view;
                ExoVideoView videoView = ViewBindings.findChildViewById(view, missingId);
                if (videoView != null) {
                    missingId = R.id.recyclerViewAnimal;
                    RecyclerView actionList = ViewBindings.findChildViewById(view, missingId);
                    if (actionList != null) {
                        // The root cast runs only after all four children were found, so a root of
                        // another type fails with ClassCastException rather than with the
                        // missing-view message.
                        return new ActivityAnimalResultBinding((NestedScrollView) view, contentLayout, backView, videoView, actionList);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
