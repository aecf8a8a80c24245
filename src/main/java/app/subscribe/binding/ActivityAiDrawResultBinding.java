/*
 * Ties the result layout's root, result image and tips text to final fields. Both inflate
 * overloads end in bind, which hands the inflated root to AiDrawResultBindingFunction to look up
 * the views; getRoot returns the stored root.
 */
package app.subscribe.binding;

import ai.draw.ui.AiDrawResultBindingFunction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torvitec.video.R;
import com.torvitec.video.utils.AppCompatRobotoTextView;

/**
 * Binding of layout activity_ai_draw_result: the AI draw result image and its tips text.
 */
public final class ActivityAiDrawResultBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView ivResult;
    public final AppCompatRobotoTextView tvResult;

    public ActivityAiDrawResultBinding(ConstraintLayout root, AppCompatImageView ivResult, AppCompatRobotoTextView tvResult) {
        this.rootView = root;
        this.ivResult = ivResult;
        this.tvResult = tvResult;
    }

    /**
     * Passes no parent and no attach, so the root comes back detached and the caller must add it.
     */
    public static ActivityAiDrawResultBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAiDrawResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent shape the layout params without attaching
        // yet; addView below attaches only on request, and attachToParent true with a null parent
        // fails at addView.
        View root = inflater.inflate(R.layout.activity_ai_draw_result, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of view (the layout root) through AiDrawResultBindingFunction, which throws naming the first missing one. */
    public static ActivityAiDrawResultBinding bind(View view) {
        return (ActivityAiDrawResultBinding) AiDrawResultBindingFunction.INSTANCE.invoke(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
