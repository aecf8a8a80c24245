/*
 * Wraps the face-sticker screen so callers get the sticker list and the drawing canvas as typed
 * fields. bind finds the list first, then the canvas, and throws naming whichever of them is
 * missing first.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.animal.sticker.view.StickerDrawerView;

/**
 * Binding of layout activity_face_sticker: the sticker list and the drawer canvas.
 */
public final class ActivityFaceStickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final RecyclerView rvSticker;
    public final StickerDrawerView drawerView;

    public ActivityFaceStickerBinding(ConstraintLayout rootView, RecyclerView rvSticker, StickerDrawerView drawerView) {
        this.rootView = rootView;
        this.rvSticker = rvSticker;
        this.drawerView = drawerView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityFaceStickerBinding bind(View view) {
        // missingId always holds the id of the lookup in progress, so the throw reports the
        // sticker list if it is absent and reports the drawer view only when the list was found.
        int missingId = R.id.sticker_list;
        RecyclerView rvSticker = ViewBindings.findChildViewById(view, missingId);
        if (rvSticker != null) {
            missingId = R.id.drawer_view;
            StickerDrawerView drawerView = ViewBindings.findChildViewById(view, missingId);
            if (drawerView != null) {
                // The root is cast only after both lookups succeed, so the outer view must be a
                // ConstraintLayout.
                return new ActivityFaceStickerBinding((ConstraintLayout) view, rvSticker, drawerView);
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
