/*
 * Wraps an inflated subscription screen whose root is a SubscribeViewNature100 and keeps typed
 * references to three option layouts, a content layout, a background view and a title view. The
 * static bind method checks a fixed sequence of child IDs, each with its expected class, and
 * constructs the binding only after all of them are found. A missing child stops the sequence at
 * that point and becomes a NullPointerException naming the resource. Fields are final and set
 * once; getRoot returns the same root that bind was given.
 */
package app.subscribe.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.torvitec.video.R;
import com.torvitec.video.subscribe.substyle.SubscribeViewNature100;
import com.torvitec.video.subscribe.view.HollowOutTextview;
import com.torvitec.video.subscribe.view.RollingDigitalTextView;
import com.torvitec.video.subscribe.view.SubscribeNatureLayoutView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

import androidx.viewbinding.ViewBindings;

import androidx.viewbinding.ViewBinding;

public final class SubscribeNatureBinding implements ViewBinding {
    /**
     * Set from the R.id.layoutOne child; all three option layouts must be
     * SubscribeNatureLayoutView instances.
     */
    public final SubscribeNatureLayoutView layoutOne;

    /**
     * Set from the R.id.layoutThree child.
     */
    public final SubscribeNatureLayoutView layoutThree;

    /**
     * Set from the R.id.layoutTwo child.
     */
    public final SubscribeNatureLayoutView layoutTwo;

    /**
     * Set from the R.id.contentLayout child.
     */
    public final ConstraintLayout contentLayout;

    /**
     * Set from the R.id.optionLineOne child, which bind accepts as any View without a cast.
     */
    public final View backgroundView;

    /**
     * The root passed to bind, cast to SubscribeViewNature100; getRoot returns it.
     */
    public final SubscribeViewNature100 natureView;

    /**
     * Set from the R.id.removeText child.
     */
    public final AppCompatTextView titleText;

    /**
     * Assigns each argument directly, with no null checks; only bind verifies that every view
     * exists, so direct callers take on that duty. The three option layouts come in order one,
     * two, three, matching the IDs bind reads.
     */
    public SubscribeNatureBinding(
            SubscribeViewNature100 subscribeViewNature100,
            SubscribeNatureLayoutView subscribeNatureLayoutView,
            SubscribeNatureLayoutView subscribeNatureLayoutView2,
            SubscribeNatureLayoutView subscribeNatureLayoutView3,
            View view,
            ConstraintLayout constraintLayout,
            AppCompatTextView appCompatTextView)
    {
        super();
        this.natureView = subscribeViewNature100;
        this.layoutOne = subscribeNatureLayoutView;
        this.layoutTwo = subscribeNatureLayoutView2;
        this.layoutThree = subscribeNatureLayoutView3;
        this.backgroundView = view;
        this.contentLayout = constraintLayout;
        this.titleText = appCompatTextView;
    }

    @Override
    public View getRoot() {
        // Always the root that bind received, not one of the child fields.
        return this.natureView;
    }

    /**
     * The root must be a SubscribeViewNature100; otherwise the cast in the return throws
     * ClassCastException, but only once every child lookup has passed.
     */
    public static SubscribeNatureBinding bind(View view) {
        // id is updated before each lookup, so when a null result falls through every nested if,
        // it still holds the missing child's ID for the error message.
        int id = R.id.layoutOne;
        // findChildViewById searches below the root and returns null if no child has the ID; a
        // child of the wrong class throws ClassCastException here instead.
        SubscribeNatureLayoutView view2 = (SubscribeNatureLayoutView) ViewBindings.findChildViewById(view, id);
        if (view2 != null) {
            id = R.id.layoutTwo;
            SubscribeNatureLayoutView view3 = (SubscribeNatureLayoutView) ViewBindings.findChildViewById(view, id);
            if (view3 != null) {
                id = R.id.layoutThree;
                SubscribeNatureLayoutView view4 = (SubscribeNatureLayoutView) ViewBindings.findChildViewById(view, id);
                if (view4 != null) {
                    id = R.id.optionLineOne;
                    // No cast, so optionLineOne may be any View; it becomes backgroundView.
                    View view5 = ViewBindings.findChildViewById(view, id);
                    if (view5 != null) {
                        id = R.id.optionLineTwo;
                        // optionLineTwo and optionLineThree, by contrast, must be Guideline
                        // instances.
                        Guideline view6 = (Guideline) ViewBindings.findChildViewById(view, id);
                        if (view6 != null) {
                            id = R.id.optionLineThree;
                            Guideline view7 = (Guideline) ViewBindings.findChildViewById(view, id);
                            if (view7 != null) {
                                // From here to the VideoView, only contentLayout and removeText
                                // are passed on; every other child is checked for presence and
                                // class alone, yet its absence still makes bind throw.
                                id = R.id.imageCheckIconOne;
                                ImageView view8 = (ImageView) ViewBindings.findChildViewById(view, id);
                                if (view8 != null) {
                                    id = R.id.imageCheckIconTwo;
                                    ImageView view9 = (ImageView) ViewBindings.findChildViewById(view, id);
                                    if (view9 != null) {
                                        id = R.id.imageCheckIconThree;
                                        // imageCheckIconThree and imageRoundIconOne must be
                                        // AppCompatRtlImageView, while imageRoundIconTwo must be
                                        // AppCompatImageView.
                                        AppCompatRtlImageView view10 = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, id);
                                        if (view10 != null) {
                                            id = R.id.imageRoundIconOne;
                                            AppCompatRtlImageView view11 = (AppCompatRtlImageView) ViewBindings.findChildViewById(view, id);
                                            if (view11 != null) {
                                                id = R.id.imageRoundIconTwo;
                                                AppCompatImageView view12 = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
                                                if (view12 != null) {
                                                    id = R.id.contentLayout;
                                                    ConstraintLayout view13 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                    if (view13 != null) {
                                                        id = R.id.optionTextOne;
                                                        AppCompatTextView view14 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                        if (view14 != null) {
                                                            id = R.id.textHollowOut;
                                                            // Expected to be a HollowOutTextview; a
                                                            // HollowOut2Textview here would fail the cast.
                                                            HollowOutTextview view15 = (HollowOutTextview) ViewBindings.findChildViewById(view, id);
                                                            if (view15 != null) {
                                                                id = R.id.layoutPrice;
                                                                ConstraintLayout view16 = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                                                                if (view16 != null) {
                                                                    id = R.id.priceInterval;
                                                                    AppCompatRobotoMediumTextView view17 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                                                                    if (view17 != null) {
                                                                        id = R.id.removeText;
                                                                        AppCompatTextView view18 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (view18 != null) {
                                                                            id = R.id.priceText;
                                                                            // priceText must be a RollingDigitalTextView.
                                                                            RollingDigitalTextView view19 = (RollingDigitalTextView) ViewBindings.findChildViewById(view, id);
                                                                            if (view19 != null) {
                                                                                id = R.id.free_text;
                                                                                AppCompatRobotoMediumTextView view20 = (AppCompatRobotoMediumTextView) ViewBindings.findChildViewById(view, id);
                                                                                if (view20 != null) {
                                                                                    id = R.id.no_banner_text;
                                                                                    AppCompatTextView view21 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (view21 != null) {
                                                                                        id = R.id.videoView;
                                                                                        // The VideoView is the last of twenty-one required
                                                                                        // children.
                                                                                        VideoView view22 = (VideoView) ViewBindings.findChildViewById(view, id);
                                                                                        if (view22 != null) {
                                                                                            // Arguments match constructor order: view5
                                                                                            // (optionLineOne) goes to backgroundView, view13 to
                                                                                            // contentLayout and view18 (removeText) to
                                                                                            // titleText.
                                                                                            return new SubscribeNatureBinding((SubscribeViewNature100) view, view2, view3, view4, view5, view13, view18);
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
        // Runs only after a lookup returned null; getResourceName expands the leftover id into its
        // full name, so a missing layoutThree gives a message ending in :id/layoutThree.
        String resources = view.getResources().getResourceName(id);
        // The NullPointerException reports a layout that does not contain every child bind
        // requires.
        throw new NullPointerException("Missing required view with ID: ".concat(resources));
    }
}
