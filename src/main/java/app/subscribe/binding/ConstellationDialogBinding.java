/*
 * Holds the zodiac picker dialog's root, title, exit icon and picker, exactly as passed in. The
 * constructor does no lookup or null checks.
 */
package app.subscribe.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.module.constellation.EasyPickerView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;

/**
 * Binding of layout pa_dialog_constellation (the zodiac picker dialog): title, exit icon and the
 * picker; ConstellationPickerDialog.createBinding finds the views.
 */
public final class ConstellationDialogBinding implements ViewBinding {
    /**
     * Named rootLayout rather than rootView; getRoot returns this field.
     */
    public final ConstraintLayout rootLayout;
    public final AppCompatRobotoMediumTextView title;
    public final AppCompatImageView exitIcon;
    public final EasyPickerView picker;

    public ConstellationDialogBinding(ConstraintLayout root, AppCompatRobotoMediumTextView title,
            AppCompatImageView exitIcon, EasyPickerView picker) {
        this.rootLayout = root;
        this.title = title;
        this.exitIcon = exitIcon;
        this.picker = picker;
    }

    /**
     * Returns the stored ConstraintLayout typed as View.
     */
    @Override
    public View getRoot() {
        return rootLayout;
    }
}
