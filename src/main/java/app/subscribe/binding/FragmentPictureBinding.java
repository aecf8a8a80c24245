/*
 * Holds the photo grid page's root and twelve child views, supplied by the caller and stored
 * without checks. Callers read the toolbar buttons, list and labels straight from the fields and
 * get the root from getRoot.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of fragment_picture (2131492970), a photo grid page with its toolbar buttons, camera
 * entry and count (made by app.camera2.PictureBindingInflater).
 */
public final class FragmentPictureBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout fragmentContainer;
    public final AppCompatRobotoMediumTextView dialogTitle;
    /**
     * A field distinct from rootView even though both are ConstraintLayouts; getRoot returns
     * rootView, not this one.
     */
    public final ConstraintLayout toolbarContainer;
    /**
     * The four toolbar buttons are all AppCompatRtlImageView and are passed in this order: camera,
     * drawing mode, drawing panel, share. Because these constructor parameters are adjacent and
     * share a type, a swapped argument still compiles.
     */
    public final AppCompatRtlImageView btnCamera;
    public final AppCompatRtlImageView btnDrawingMode;
    public final AppCompatRtlImageView btnDrawingPanel;
    public final AppCompatRtlImageView btnShare;
    public final LinearLayout fabDialog;
    public final RecyclerView recyclerView;
    public final LinearLayoutCompat squareDialog;
    public final TextView tvCountAlbum;
    public final TextView tvTitle;

    /**
     * Takes thirteen arguments in a fixed order. tvCountAlbum and tvTitle are plain TextViews next
     * to each other, so the compiler does not catch a mix-up between them.
     */
    public FragmentPictureBinding(ConstraintLayout root, FrameLayout fragmentContainer,
            AppCompatRobotoMediumTextView dialogTitle, ConstraintLayout toolbarContainer,
            AppCompatRtlImageView btnCamera, AppCompatRtlImageView btnDrawingMode,
            AppCompatRtlImageView btnDrawingPanel, AppCompatRtlImageView btnShare, LinearLayout fabDialog,
            RecyclerView recyclerView, LinearLayoutCompat squareDialog, TextView tvCountAlbum, TextView tvTitle) {
        this.rootView = root;
        this.fragmentContainer = fragmentContainer;
        this.dialogTitle = dialogTitle;
        this.toolbarContainer = toolbarContainer;
        this.btnCamera = btnCamera;
        this.btnDrawingMode = btnDrawingMode;
        this.btnDrawingPanel = btnDrawingPanel;
        this.btnShare = btnShare;
        this.fabDialog = fabDialog;
        this.recyclerView = recyclerView;
        this.squareDialog = squareDialog;
        this.tvCountAlbum = tvCountAlbum;
        this.tvTitle = tvTitle;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

}
