/*
 * Holds one list row and binds its three child views into a PlayerOverlayBinding when the holder
 * is created. The views are looked up one after another. The first one that is missing stops the
 * lookup and raises a NullPointerException that names its resource, so a row layout without all
 * three views can't be bound.
 */
package app.cartoon;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.subscribe.binding.PlayerOverlayBinding;

import androidx.recyclerview.widget.RecyclerView;

public final class ActionViewHolder extends RecyclerView.ViewHolder {
    public final PlayerOverlayBinding binding;

    public ActionViewHolder(View view) {
        super(view);
        // The root view is cast to ConstraintLayout, so a row layout with any other root type
        // fails here with a ClassCastException.
        ConstraintLayout constraintLayout = (ConstraintLayout) view;
        // Holds the ID currently being looked up. It is updated before each lookup so the error
        // message names the exact view that was missing.
        int i = 2131296672;
        AppCompatImageView firstImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296672);
        if (firstImage != null) {
            i = 2131296718;
            AppCompatImageView secondImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131296718);
            if (secondImage != null) {
                i = 2131297159;
                AppCompatTextView nameText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(view, 2131297159);
                if (nameText != null) {
                    this.binding = new PlayerOverlayBinding(constraintLayout, firstImage, secondImage, nameText, 0);
                    return;
                }
            }
        }
        String resourceName = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
