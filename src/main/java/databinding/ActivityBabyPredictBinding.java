/*
 * Holds the views of the baby-predict screen as typed fields. It has no bind method of its own:
 * inflate hands all of the inflating and view finding to the shared inflater object and returns
 * what that object produces.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.baby.predict.ActivityBabyPredictBindingInflater;
import app.subscribe.binding.IncludeTitleBarBinding;

import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRtlImageView;

/**
 * Binding of layout activity_baby_predict (the baby-predict screen): the predict label, the
 * mother's and the father's pictures, the title bar and the guide text. It is built by
 * app.baby.predict.ActivityBabyPredictBindingInflater.
 */
public final class ActivityBabyPredictBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRobotoMediumTextView femaleId;
    public final AppCompatRtlImageView resultFemale;
    public final AppCompatRtlImageView resultMale;
    /**
     * The included title bar is held as a nested binding rather than as a view.
     */
    public final IncludeTitleBarBinding titleBar;
    public final AppCompatRobotoMediumTextView tvGuide;

    public ActivityBabyPredictBinding(ConstraintLayout root, AppCompatRobotoMediumTextView femaleId,
            AppCompatRtlImageView resultFemale, AppCompatRtlImageView resultMale, IncludeTitleBarBinding titleBar,
            AppCompatRobotoMediumTextView tvGuide) {
        this.rootView = root;
        this.femaleId = femaleId;
        this.resultFemale = resultFemale;
        this.resultMale = resultMale;
        this.titleBar = titleBar;
        this.tvGuide = tvGuide;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The value returned by invoke is cast to this class, so if the inflater object returns
     * another binding type the call fails here with ClassCastException.
     */
    public static ActivityBabyPredictBinding inflate(LayoutInflater inflater) {
        return (ActivityBabyPredictBinding) ActivityBabyPredictBindingInflater.INSTANCE.invoke(inflater);
    }
}
