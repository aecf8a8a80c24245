/*
 * Wraps an already-inflated subscription screen whose root is a SubscribeViewNature3 and exposes
 * typed references to nine of its child views. The static bind method walks a fixed list of child
 * IDs in order, finding each one and casting it to its expected widget class. Only when every
 * lookup succeeds does it call the constructor with the root and the nine views it keeps. All
 * fields are final and set once, and getRoot hands back the same root that bind received. If any
 * required child is absent, bind throws rather than returning a partly filled binding.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvitec.video.R;
import com.torvitec.video.subscribe.substyle.SubscribeViewNature3;
import com.torvitec.video.subscribe.view.HollowOut2Textview;
import com.torvitec.video.subscribe.view.RollingDigitalTextView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SubscribeNature3Binding implements ViewBinding {
    /**
     * Set from the child found under R.id.optionLineOne; bind accepts that child as any View type,
     * with no cast.
     */
    public final View backgroundView;

    /**
     * Set from the R.id.priceInMonth child.
     */
    public final AppCompatRobotoMediumTextView mediumTextOne;

    /**
     * Set from the R.id.priceTotal child.
     */
    public final AppCompatRobotoMediumTextView mediumTextTwo;

    /**
     * The root passed to bind, cast to SubscribeViewNature3; this is also what getRoot returns.
     */
    public final SubscribeViewNature3 natureView;

    /**
     * Set from the R.id.optionTextTwo child.
     */
    public final AppCompatRobotoTextView textOne;

    /**
     * Set from the R.id.layoutOne child, which is the first lookup bind performs.
     */
    public final ConstraintLayout layoutOne;

    /**
     * Set from the R.id.layoutTwo child.
     */
    public final ConstraintLayout layoutTwo;

    /**
     * Set from the R.id.optionTextThree child.
     */
    public final AppCompatRobotoTextView textTwo;

    /**
     * Set from the R.id.removeText child, so text written here appears in that view.
     */
    public final AppCompatTextView titleText;

    /**
     * Stores each argument as given, with no null checks; bind guarantees all nine are non-null,
     * so a direct caller must ensure that itself. Parameter order differs from field order: root,
     * two layouts, background, two text views, title, then two medium text views.
     */
    public SubscribeNature3Binding(
            SubscribeViewNature3 subscribeViewNature3,
            ConstraintLayout constraintLayout,
            ConstraintLayout constraintLayout2,
            View view,
            AppCompatRobotoTextView appCompatRobotoTextView,
            AppCompatRobotoTextView appCompatRobotoTextView2,
            AppCompatTextView appCompatTextView,
            AppCompatRobotoMediumTextView appCompatRobotoMediumTextView,
            AppCompatRobotoMediumTextView appCompatRobotoMediumTextView2)
    {
        super();
        this.natureView = subscribeViewNature3;
        this.layoutOne = constraintLayout;
        this.layoutTwo = constraintLayout2;
        this.backgroundView = view;
        this.textOne = appCompatRobotoTextView;
        this.textTwo = appCompatRobotoTextView2;
        this.titleText = appCompatTextView;
        this.mediumTextOne = appCompatRobotoMediumTextView;
        this.mediumTextTwo = appCompatRobotoMediumTextView2;
    }

    @Override
    public View getRoot() {
        // Always the root given to bind, never one of the child fields.
        return this.natureView;
    }

    /**
     * The root must be a SubscribeViewNature3; otherwise the cast at the return throws
     * ClassCastException, and that happens only after every child lookup has already succeeded.
     */
    public static SubscribeNature3Binding bind(View view) {
        // id is reassigned before each lookup so that, when a lookup returns null and control
        // drops out of every nested if, it still holds the ID of the view that was missing.
        int id = R.id.layoutOne;
        // findChildViewById searches below the root and returns null when no child carries the ID;
        // a child with the ID but a different class makes the cast throw ClassCastException
        // instead of reaching the error message.
        ConstraintLayout view2 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
        if (view2 != null) {
            id = R.id.layoutTwo;
            ConstraintLayout view3 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (view3 != null) {
                // Looked up as a plain View without a cast, so any widget class passes; this is
                // the view later stored as backgroundView.
                id = R.id.optionLineOne;
                View view4 = ViewBindings.findChildViewById(view, id);
                if (view4 != null) {
                    id = R.id.optionLineTwo;
                    // optionLineTwo and optionLineThree must be Guideline instances, unlike
                    // optionLineOne.
                    Guideline view5 = (Guideline) ViewBindings.findChildViewById(view, id);
                    if (view5 != null) {
                        id = R.id.optionLineThree;
                        Guideline view6 = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (view6 != null) {
                            // Apart from optionTextTwo, optionTextThree, removeText, priceInMonth
                            // and priceTotal, the children looked up from here to the VideoView
                            // are only checked for presence and type, yet removing any of them
                            // from the layout still makes bind throw.
                            id = R.id.imageCheckIconTwo;
                            ImageView view7 = (ImageView) ViewBindings.findChildViewById(view, id);
                            if (view7 != null) {
                                id = R.id.imageCheckIconThree;
                                AppCompatRtlImageView view8 = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, id);
                                if (view8 != null) {
                                    id = R.id.imageRoundIconTwo;
                                    AppCompatImageView view9 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                    if (view9 != null) {
                                        // R.id.margin must resolve to a Space.
                                        id = R.id.margin;
                                        Space view10 = (Space) ViewBindings.findChildViewById(view, id);
                                        if (view10 != null) {
                                            id = R.id.optionTextOne;
                                            AppCompatTextView view11 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (view11 != null) {
                                                // Must be a HollowOut2Textview; a plain
                                                // HollowOutTextview here would fail the cast.
                                                id = R.id.textHollowOut;
                                                HollowOut2Textview view12 = (HollowOut2Textview) ViewBindings.findChildViewById(view, id);
                                                if (view12 != null) {
                                                    id = R.id.layoutPrice;
                                                    ConstraintLayout view13 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (view13 != null) {
                                                        // priceInterval shares the
                                                        // AppCompatRobotoMediumTextView type with
                                                        // priceInMonth and priceTotal, but only those two
                                                        // are kept, as mediumTextOne and mediumTextTwo.
                                                        id = R.id.priceInterval;
                                                        AppCompatRobotoMediumTextView view14 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                                                        if (view14 != null) {
                                                            id = R.id.optionTextTwo;
                                                            // optionTextTwo and optionTextThree become textOne
                                                            // and textTwo respectively.
                                                            AppCompatRobotoTextView view15 = (AppCompatRobotoTextView) ViewBindings.findChildViewById(view, id);
                                                            if (view15 != null) {
                                                                id = R.id.optionTextThree;
                                                                AppCompatRobotoTextView view16 = (AppCompatRobotoTextView) ViewBindings.findChildViewById(view, id);
                                                                if (view16 != null) {
                                                                    id = R.id.removeText;
                                                                    AppCompatTextView view17 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (view17 != null) {
                                                                        id = R.id.priceInMonth;
                                                                        AppCompatRobotoMediumTextView view18 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (view18 != null) {
                                                                            id = R.id.priceTotal;
                                                                            AppCompatRobotoMediumTextView view19 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (view19 != null) {
                                                                                id = R.id.priceText;
                                                                                // priceText must be a RollingDigitalTextView.
                                                                                RollingDigitalTextView view20 = (RollingDigitalTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (view20 != null) {
                                                                                    id = R.id.free_text;
                                                                                    AppCompatRobotoMediumTextView view21 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (view21 != null) {
                                                                                        id = R.id.no_banner_text;
                                                                                        AppCompatTextView view22 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (view22 != null) {
                                                                                            id = R.id.videoView;
                                                                                            // The VideoView is the last requirement; reaching
                                                                                            // the return means all twenty-two child IDs resolved
                                                                                            // with the expected classes.
                                                                                            VideoView view23 = (VideoView) ViewBindings.findChildViewById(view, id);
                                                                                            if (view23 != null) {
                                                                                                // Arguments follow constructor order, so view4
                                                                                                // (optionLineOne) lands in backgroundView, view17
                                                                                                // (removeText) in titleText and view18 and view19 in
                                                                                                // mediumTextOne and mediumTextTwo.
                                                                                                return new SubscribeNature3Binding(
                                                                                                        (SubscribeViewNature3) view,
                                                                                                        view2, view3, view4, view15, view16, view17,
                                                                                                        view18, view19
                                                                                                );
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the leftover id into
        // its full resource name, so a missing optionLineTwo yields a message ending in
        // :id/optionLineTwo.
        String resources = view.getResources().getResourceName(id);
        // A NullPointerException here means the inflated layout lacks a child bind requires, not
        // that the view argument was null.
        throw new NullPointerException("Missing required view with ID: ".concat(resources));
    }
}
