package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;
import com.torvitec.video.module.animal.sticker.view.StickerDrawerView;

/**
 * Binding of layout activity_face_sticker (the sticker result page): the drawer canvas the stickers
 * are placed on and the list of stickers to pick from.
 */
public final class ActivityFaceStickerBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final StickerDrawerView drawerView;
    public final RecyclerView rvSticker;

    public ActivityFaceStickerBinding(ConstraintLayout root, StickerDrawerView drawerView, RecyclerView rvSticker) {
        this.rootView = root;
        this.drawerView = drawerView;
        this.rvSticker = rvSticker;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityFaceStickerBinding bind(View view) {
        int missingId = R.id.drawer_view;
        StickerDrawerView drawerView = ViewBindings.findChildViewById(view, missingId);
        if (drawerView != null) {
            missingId = R.id.rv_sticker;
            RecyclerView rvSticker = ViewBindings.findChildViewById(view, missingId);
            if (rvSticker != null) {
                return new ActivityFaceStickerBinding((ConstraintLayout) view, drawerView, rvSticker);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
