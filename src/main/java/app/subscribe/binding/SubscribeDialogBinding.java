/*
 * Inflates or binds the style 1 retention dialog layout and exposes its title, cover, buy and
 * close views. inflate always builds the layout detached, optionally adds it to parent, then
 * delegates to bind, which checks each required child in turn and fails fast if one is absent.
 */
package app.subscribe.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.R;

/**
 * The layout dialog_aldabex_subscribe, the aldabex retention dialog of style 1: title, product cover, buy button and close button.
 */
public final class SubscribeDialogBinding implements ViewBinding {
    public final ConstraintLayout clSubscribeRoot;
    public final TextView tvSubscribeTitle;
    public final TextView btnSubscribeMore;
    public final ImageView crivSubscribeCover;
    public final ImageView rivSubscribeClose;

    public SubscribeDialogBinding(ConstraintLayout root, TextView tvSubscribeTitle, TextView btnSubscribeMore,
            ImageView crivSubscribeCover, ImageView rivSubscribeClose) {
        this.clSubscribeRoot = root;
        this.tvSubscribeTitle = tvSubscribeTitle;
        this.btnSubscribeMore = btnSubscribeMore;
        this.crivSubscribeCover = crivSubscribeCover;
        this.rivSubscribeClose = rivSubscribeClose;
    }

    /**
     * Inflating with attachToParent false and adding the view by hand makes the returned root the
     * dialog layout itself, not parent. With attachToParent true, parent must be non-null or
     * addView throws.
     */
    public static SubscribeDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_aldabex_subscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds dialog_aldabex_subscribe; throws a NullPointerException naming the first missing view.
     */
    public static SubscribeDialogBinding bind(View view) {
        // missingId is reassigned before each lookup, so when a lookup fails it still holds that
        // view's id. For example, if the title and buy button exist but the cover does not, the
        // message names criv_subscribe_cover.
        int missingId = R.id.tv_subscribe_title;
        TextView title = ViewBindings.findChildViewById(view, missingId);
        if (title != null) {
            missingId = R.id.btn_subscribe_more;
            TextView more = ViewBindings.findChildViewById(view, missingId);
            if (more != null) {
                missingId = R.id.criv_subscribe_cover;
                ImageView cover = ViewBindings.findChildViewById(view, missingId);
                if (cover != null) {
                    missingId = R.id.riv_subscribe_close;
                    ImageView close = ViewBindings.findChildViewById(view, missingId);
                    if (close != null) {
                        // The root must itself be a ConstraintLayout, or this cast throws
                        // ClassCastException after all children were found.
                        return new SubscribeDialogBinding((ConstraintLayout) view, title, more, cover, close);
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw new NullPointerException(
                "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override
    public final View getRoot() {
        return clSubscribeRoot;
    }
}
