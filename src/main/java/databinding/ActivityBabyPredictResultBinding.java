/*
 * Wraps an inflated baby-predict result page and exposes its three pictures and their scroll view.
 * bind looks the four children up by raw numeric resource ids in a fixed order. It builds the
 * binding only when every child is present; otherwise it throws on the first missing id.
 */
package databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of layout activity_baby_predict_result (the baby-predict result page): the mother's,
 * the father's and the baby's pictures inside the scroll view that the page saves.
 */
public final class ActivityBabyPredictResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRtlImageView imgMom;
    public final AppCompatRtlImageView imgDad;
    public final AppCompatRtlImageView imgPhoto;
    /**
     * The scroll view is a child of the root, not the root itself; getRoot returns the
     * ConstraintLayout.
     */
    public final NestedScrollView scrollView;

    public ActivityBabyPredictResultBinding(ConstraintLayout root, AppCompatRtlImageView imgMom,
            AppCompatRtlImageView imgDad, AppCompatRtlImageView imgPhoto, NestedScrollView scrollView) {
        this.rootView = root;
        this.imgMom = imgMom;
        this.imgDad = imgDad;
        this.imgPhoto = imgPhoto;
        this.scrollView = scrollView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Throws a NullPointerException naming the first required view that is missing.
     */
    public static ActivityBabyPredictResultBinding bind(View view) {
        // These ids are literal numbers, so they must stay equal to the layout's generated
        // resource ids. missingId is overwritten before each lookup so that the throw names the
        // one that came back null.
        int missingId = 2131296659;
        AppCompatRtlImageView imgMom = ViewBindings.findChildViewById(view, missingId);
        if (imgMom != null) {
            missingId = 2131296681;
            AppCompatRtlImageView imgDad = ViewBindings.findChildViewById(view, missingId);
            if (imgDad != null) {
                missingId = 2131296710;
                AppCompatRtlImageView imgPhoto = ViewBindings.findChildViewById(view, missingId);
                if (imgPhoto != null) {
                    missingId = 2131296978;
                    NestedScrollView scrollView = ViewBindings.findChildViewById(view, missingId);
                    if (scrollView != null) {
                        return new ActivityBabyPredictResultBinding((ConstraintLayout) view, imgMom, imgDad, imgPhoto, scrollView);
                    }
                }
            }
        }
        // getResourceName turns the numeric id back into its "package:type/entry" name for the
        // message. If an id is unknown to the resources, this call itself throws
        // Resources.NotFoundException instead.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(missingId));
    }
}
