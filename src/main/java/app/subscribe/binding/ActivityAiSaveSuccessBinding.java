package app.subscribe.binding;

import ai.draw.ui.AiSaveSuccessBindingFunction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.torvitec.exoplayer.player.ExoVideoView;
import com.torvitec.video.R;
import com.torvitec.video.module.ai.draw.AiDrawTemplateView;
import com.torvitec.video.utils.AppCompatRobotoMediumTextView;
import com.torvitec.video.utils.AppCompatRobotoTextView;

/**
 * Binding of layout activity_ai_save_success: the home and back icons (btnDone, btnClose), the two
 * result cards (container, video, template view, share icon), the title and the two tips.
 */
public final class ActivityAiSaveSuccessBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final ConstraintLayout firstContainer;
    public final ConstraintLayout secondContainer;
    public final ExoVideoView firstVideo;
    public final ExoVideoView secondVideo;
    public final AppCompatImageView firstImage;
    public final AppCompatImageView secondImage;
    public final AiDrawTemplateView firstTemplate;
    public final AiDrawTemplateView secondTemplate;
    public final AppCompatImageView thirdImage;
    public final AppCompatImageView fourthImage;
    public final AppCompatRobotoMediumTextView titleText;
    public final AppCompatRobotoTextView firstTips;
    public final AppCompatRobotoTextView secondTips;
    /** The same view as firstImage, under the name other callers read. */
    public final AppCompatImageView btnDone;
    /** The same view as secondImage, under the name other callers read. */
    public final AppCompatImageView btnClose;

    public ActivityAiSaveSuccessBinding(ConstraintLayout root, ConstraintLayout firstContainer, ConstraintLayout secondContainer, ExoVideoView firstVideo, ExoVideoView secondVideo, AppCompatImageView firstImage, AppCompatImageView secondImage, AiDrawTemplateView firstTemplate, AiDrawTemplateView secondTemplate, AppCompatImageView thirdImage, AppCompatImageView fourthImage, AppCompatRobotoMediumTextView titleText, AppCompatRobotoTextView firstTips, AppCompatRobotoTextView secondTips) {
        this.rootView = root;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.firstVideo = firstVideo;
        this.secondVideo = secondVideo;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstTemplate = firstTemplate;
        this.secondTemplate = secondTemplate;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.titleText = titleText;
        this.firstTips = firstTips;
        this.secondTips = secondTips;
        this.btnDone = firstImage;
        this.btnClose = secondImage;
    }

    /** AiSaveSuccessBindingFunction is the function reference of this inflate: it inflates and checks the views. */
    public static ActivityAiSaveSuccessBinding inflate(LayoutInflater inflater) {
        return (ActivityAiSaveSuccessBinding) AiSaveSuccessBindingFunction.INSTANCE.invoke(inflater);
    }

    public static ActivityAiSaveSuccessBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_ai_save_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the views of view (the layout root) through AiSaveSuccessBindingFunction, which throws naming the first missing one. */
    public static ActivityAiSaveSuccessBinding bind(View view) {
        return (ActivityAiSaveSuccessBinding) AiSaveSuccessBindingFunction.INSTANCE.invoke(view);
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
