/*
 * Holds the views of the face scan screen: the back button, the face animation and image views,
 * and a stub for a lazily inflated area. It only keeps the references it is given, and getRoot
 * hands back the ConstraintLayout root for setContentView or similar callers.
 */
package app.subscribe.binding;

import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.torvitec.video.module.face.view.FaceAnimationView;
import com.torvitec.video.module.face.view.FaceImageView;

/**
 * Binding of activity_simple_detect (the face scan screen), built by
 * app.dispatch6.SimpleDetectBindingFactory.
 */
public final class SimpleDetectBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final AppCompatImageView btnBack;
    public final FaceAnimationView faceAnimationView;
    public final FaceImageView faceImageView;
    /**
     * Once a ViewStub is inflated, Android replaces it in the hierarchy, so after that this
     * reference no longer points at a view on screen.
     */
    public final ViewStub lottieSpaceStub;

    public SimpleDetectBinding(ConstraintLayout rootView, AppCompatImageView btnBack, FaceAnimationView faceAnimationView,
                               FaceImageView faceImageView, ViewStub lottieSpaceStub) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.faceAnimationView = faceAnimationView;
        this.faceImageView = faceImageView;
        this.lottieSpaceStub = lottieSpaceStub;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
