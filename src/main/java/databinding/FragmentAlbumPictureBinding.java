/*
 * Wraps the album picture fragment's layout so its spinner, text view, grid, ad container and
 * confirm button are typed fields. inflate creates the layout under the given parent and passes it
 * to bind. bind searches for the five children in a fixed order, with one nested check per child,
 * and builds the binding only if all are there. Otherwise a single throw names the first absent
 * id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * Binding of fragment_album_picture, the picker's photo grid: the selection count, the grid, its
 * loading spinner, the banner ad slot and the confirm button.
 */
public final class FragmentAlbumPictureBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ProgressBar loading;
    public final TextView errorTextView;
    public final RecyclerView list;
    public final FrameLayout adContainer;
    public final TextView confirmButton;

    public FragmentAlbumPictureBinding(ConstraintLayout root, ProgressBar loading, TextView errorTextView,
            RecyclerView list, FrameLayout adContainer, TextView confirmButton) {
        this.rootView = root;
        this.loading = loading;
        this.errorTextView = errorTextView;
        this.list = list;
        this.adContainer = adContainer;
        this.confirmButton = confirmButton;
    }

    public static FragmentAlbumPictureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies LayoutParams while attachToRoot stays false. The explicit addView
        // that follows needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_album_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static FragmentAlbumPictureBinding bind(View view) {
        // The lookups run in the order loading, error_text_view, list, ad_container,
        // confirm_button, and missingId is overwritten before each. With the ad container absent,
        // for example, the message names ad_container and confirm_button is never looked up.
        int missingId = R.id.loading;
        ProgressBar loading = ViewBindings.findChildViewById(view, missingId);
        if (loading != null) {
            missingId = R.id.error_text_view;
            TextView errorTextView = ViewBindings.findChildViewById(view, missingId);
            if (errorTextView != null) {
                missingId = R.id.list;
                RecyclerView list = ViewBindings.findChildViewById(view, missingId);
                if (list != null) {
                    missingId = R.id.ad_container;
                    FrameLayout adContainer = ViewBindings.findChildViewById(view, missingId);
                    if (adContainer != null) {
                        missingId = R.id.confirm_button;
                        TextView confirmButton = ViewBindings.findChildViewById(view, missingId);
                        if (confirmButton != null) {
                            // The root is cast only after all five children were found, so the
                            // outer view must be a ConstraintLayout or this line throws
                            // ClassCastException.
                            return new FragmentAlbumPictureBinding((ConstraintLayout) view, loading, errorTextView, list,
                                    adContainer, confirmButton);
                        }
                    }
                }
            }
        }
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
