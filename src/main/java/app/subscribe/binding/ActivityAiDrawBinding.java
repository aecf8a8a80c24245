package app.subscribe.binding;

import ai.draw.ui.AiDrawInflateFunction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.torvitec.video.R;
import com.torvitec.video.module.ai.draw.AIFlowLayout;
import com.torvitec.video.utils.AppCompatRobotoEditText;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;

/**
 * Binding of layout activity_ai_draw: the generate button, the prompt input, the prompt tags
 * (AIFlowLayout), the help icon, the scroll view, the style list, the title bar and the clear text.
 */
public final class ActivityAiDrawBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatRobotoMediumTextView generateButton;
    public final AppCompatRobotoEditText inputText;
    public final AIFlowLayout flowLayout;
    public final AppCompatImageView questionImage;
    public final NestedScrollView scrollView;
    public final RecyclerView recyclerView;
    public final IncludeTitleBarBinding titleBar;
    public final AppCompatRobotoTextView clearButton;
    /** The same view as inputText, under the name other callers read. */
    public final AppCompatRobotoEditText etInput;
    /** The same view as recyclerView, under the name other callers read. */
    public final RecyclerView rvStyle;
    /** The same view as recyclerView, under the name other callers read. */
    public final RecyclerView styleList;

    public ActivityAiDrawBinding(ConstraintLayout root, AppCompatRobotoMediumTextView generateButton, AppCompatRobotoEditText inputText, AIFlowLayout flowLayout, AppCompatImageView questionImage, NestedScrollView scrollView, RecyclerView recyclerView, IncludeTitleBarBinding titleBar, AppCompatRobotoTextView clearButton) {
        this.rootView = root;
        this.generateButton = generateButton;
        this.inputText = inputText;
        this.flowLayout = flowLayout;
        this.questionImage = questionImage;
        this.scrollView = scrollView;
        this.recyclerView = recyclerView;
        this.titleBar = titleBar;
        this.clearButton = clearButton;
        this.etInput = inputText;
        this.rvStyle = recyclerView;
        this.styleList = recyclerView;
    }

    /** AiDrawInflateFunction is the function reference of this inflate: it inflates and checks the views. */
    public static ActivityAiDrawBinding inflate(LayoutInflater inflater) {
        return (ActivityAiDrawBinding) AiDrawInflateFunction.INSTANCE.invoke(inflater);
    }

    public static ActivityAiDrawBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ai_draw, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of view (the layout root) through AiDrawInflateFunction, which throws naming the first missing one. */
    public static ActivityAiDrawBinding bind(View view) {
        return (ActivityAiDrawBinding) AiDrawInflateFunction.INSTANCE.invoke(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
