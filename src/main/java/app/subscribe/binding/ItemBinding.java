/*
 * Holds one history task cell's root and seven child views, passed in by the caller and stored
 * once. The cell's views are read from the fields and the row root from getRoot.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

/** Binding of a history task cell (layout item_history_task), as HistoryTaskAdapter builds it. */
public final class ItemBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    /**
     * A ConstraintLayout Group: setting its visibility changes every view it references together.
     */
    public final Group statusGroup;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView resultIcon;
    public final AppCompatImageView statusIcon;
    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    public final View overlayView;
    public final AppCompatTextView descText;
    public final AppCompatTextView titleText;

    public ItemBinding(ConstraintLayout rootLayout, Group statusGroup, AppCompatImageView coverImage,
            AppCompatImageView resultIcon, AppCompatImageView statusIcon, View overlayView,
            AppCompatTextView descText, AppCompatTextView titleText) {
        this.rootLayout = rootLayout;
        this.statusGroup = statusGroup;
        this.coverImage = coverImage;
        this.resultIcon = resultIcon;
        this.statusIcon = statusIcon;
        this.overlayView = overlayView;
        this.descText = descText;
        this.titleText = titleText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
